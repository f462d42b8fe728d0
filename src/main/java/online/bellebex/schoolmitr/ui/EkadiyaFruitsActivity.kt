/*
 * Shows a list of fruits with their names in Gujarati, English and Hindi, and loads each row's
 * picture over the network with Picasso, using the Gujarati name as the key. Tapping a name plays
 * a push animation and streams a spoken clip in that language. Tapping the picture pulses it,
 * streams one of six numbered clips, and spins the picture out and back in. Both tap paths share
 * the single mediaPlayer field, releasing and replacing it on every tap so that a new clip cuts
 * off the previous one. onDestroy frees that player together with the SoundPool that init creates.
 */
package online.bellebex.schoolmitr.ui

import android.animation.Animator
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import com.pacific.adapter.ImageLoader
import com.pacific.adapter.ViewHolder
import com.squareup.picasso.Picasso

import java.util.Random

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaFruitItem

class EkadiyaFruitsActivity : AppCompatActivity() {

    internal lateinit var adapter: AbsAdapter
    /**
     * Stays uninitialized until the first tap. At that point each tap path's release() throws
     * UninitializedPropertyAccessException, which the surrounding try/catch catches and prints.
     */
    lateinit var mediaPlayer: MediaPlayer

    lateinit var sp: SoundPool
    /**
     * Holds the sample id that sp.load returns. It is 0 until init runs.
     */
    var clickSound: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_fruits)

        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // Allows at most one simultaneous stream on the music stream type. The last argument is
        // the sample-rate quality.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.fruits)

        setSupportActionBar(toolbar)
        if (supportActionBar != null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {
        adapter = AbsAdapter()

        // Arguments run Gujarati, English, Hindi. The Gujarati name also names the picture and the
        // Gujarati clip. The English name is lowercased for its clip, so "Mango" becomes
        // .../english/mango.mp3.
        adapter.add(EkadiyaFruitItem("કેરી","Mango","आम"))
        adapter.add(EkadiyaFruitItem("સફરજન","Apple","सेब"))
        adapter.add(EkadiyaFruitItem("કેળા","Banana","केला"))
        adapter.add(EkadiyaFruitItem("દ્રાક્ષ","Grapes","अंगूर"))
        adapter.add(EkadiyaFruitItem("દાડમ","Pomegranate","अनार"))
        adapter.add(EkadiyaFruitItem("ચીકુ","Chikoo","चीकू"))
        adapter.add(EkadiyaFruitItem("પપૈયું","Papaya","पपीता"))
        adapter.add(EkadiyaFruitItem("નારંગી","Orange","संतरा"))
        adapter.add(EkadiyaFruitItem("તડબૂચ","Watermelon","तरबूज"))
        adapter.add(EkadiyaFruitItem("અનાનસ","Pineapple","अनानस"))
        adapter.add(EkadiyaFruitItem("નાસપતી","Pear","नाशपती"))
        adapter.add(EkadiyaFruitItem("ચેરી","Cherry","चेरी"))
        adapter.add(EkadiyaFruitItem("સ્ટ્રોબેરી","Strawberry","स्ट्रोबेरी"))

        val lv = findViewById<ListView>(R.id.listview)
        lv.adapter = adapter
        // Runs per row and casts the row item to EkadiyaFruitItem, which holds for every item
        // added above. The first row's URL ends in કેરી.png, and the placeholder shows until that
        // file arrives.
        adapter.setImageLoader(object : ImageLoader {
            override fun load(iv: ImageView?, holder: ViewHolder?) {
                val gujaratiName = (holder!!.item as EkadiyaFruitItem).gujarati
                Picasso.get()
                    .load("http://assets.example/img/sm/fruits/" + gujaratiName + ".png")
                    .placeholder(R.drawable.placeholder_image_loading_news)
                    .into(iv)
            }
        })

        // One listener serves every clickable view in a row. AdapterUtil.getHolder recovers the
        // clicked view's row holder, which supplies both the data and that row's picture.
        adapter.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val holder = AdapterUtil.getHolder(v)
                val data = holder.item as EkadiyaFruitItem
                val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
                // The view id chooses the action. Ids other than the four below do nothing.
                when (v!!.id){
                    R.id.english -> {
                        pushAnimateView(v)
                        // play english file
                        streamSoundWithAnimation(
                            "http://assets.example/audio/fruits/english/" + data.english.toLowerCase() + ".mp3",
                            Techniques.Tada,
                            v
                        )
                    }

                    R.id.gujarati -> {
                        pushAnimateView(v)
                        streamSoundWithAnimation(
                            "http://assets.example/audio/fruits/gujarati/" + data.gujarati + ".mp3",
                            Techniques.Tada,
                            v
                        )
                    }

                    R.id.hindi -> {
                        pushAnimateView(v)
                        streamSoundWithAnimation(
                            "http://assets.example/audio/fruits/hindi/" + data.hindi + ".mp3",
                            Techniques.Tada,
                            v
                        )
                    }

                    R.id.image -> {
                        YoYo.with(Techniques.Pulse)
                            .duration(400)
                            .playOn(imageView)

                        // play random sound
                        try { mediaPlayer.release() }
                        catch (e: Exception) { e.printStackTrace() }
                        val r = Random()
                        // nextInt(6) returns 0 to 5, so rand is 1 to 6. For example, 0 selects
                        // random_1.mp3.
                        val rand = r.nextInt(6) + 1
                        mediaPlayer = MediaPlayer()
                        mediaPlayer.setDataSource("http://assets.example/audio/flowers/random_"+rand+".mp3")
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
                            override fun onPrepared(mp: MediaPlayer?) {
                                // Playback starts only after preparation. The picture then rotates
                                // out over 1000 ms with an accelerating curve.
                                if (!mediaPlayer.isPlaying) mediaPlayer.start()

                                // animation
                                YoYo.with(Techniques.RotateOut)
                                    .withListener(object : Animator.AnimatorListener {
                                        override fun onAnimationRepeat(animation: Animator) {

                                        }

                                        // Rotates the picture back in over 500 ms with a
                                        // decelerating curve, so the whole spin lasts about 1.5 s.
                                        override fun onAnimationEnd(animation: Animator) {
                                            YoYo.with(Techniques.RotateIn)
                                                .interpolate(DecelerateInterpolator())
                                                .duration(500)
                                                .playOn(imageView)
                                        }

                                        override fun onAnimationCancel(animation: Animator) {

                                        }

                                        override fun onAnimationStart(animation: Animator) {

                                        }
                                    })
                                    .interpolate(AccelerateInterpolator())
                                    .duration(1000)
                                    .playOn(imageView)

                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Plays a 300 ms PushAnimator effect on the tapped name as feedback, before its clip has
     * loaded.
     */
    private fun pushAnimateView(v: View?){
        YoYo.with(PushAnimator())
            .duration(300)
            .playOn(v)
    }

    /**
     * Replaces the shared player with a new one that streams url. The animation starts in
     * onPrepared, so it marks when the sound begins rather than when the tap happened, and it does
     * not run if preparation never completes.
     */
    private fun streamSoundWithAnimation(url:String, animationType: Techniques, view: View){
        try { mediaPlayer.release() }
        catch (e: Exception) { e.printStackTrace() }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            override fun onPrepared(mp: MediaPlayer?) {
                if (!mediaPlayer.isPlaying) mediaPlayer.start()
                YoYo.with(animationType)
                    .duration(1000)
                    .playOn(view)
            }
        })
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        // init set sp during onCreate, so it is always initialized by this point.
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, android.R.id.home, closes the screen, and the superclass still
        // supplies the return value.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
