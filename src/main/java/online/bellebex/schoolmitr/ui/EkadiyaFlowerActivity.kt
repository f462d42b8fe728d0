/*
 * Shows a list of flowers, each named in three languages. Tapping a name streams that name's audio
 * clip and animates the tapped view; tapping the picture streams one of several random clips while
 * the picture spins out and back in. onCreate sets up the SoundPool, then the toolbar, then the
 * adapter. The adapter's image loader fetches each row's picture with Picasso, and one click
 * listener serves every tappable view in every row. All clips share the single mediaPlayer field:
 * each tap releases the previous player before building a new one, so only one clip plays at a
 * time, and onDestroy releases whatever is left.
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
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaFlowerItem
import java.io.IOException
import java.util.Random

class EkadiyaFlowerActivity : AppCompatActivity() {

    /**
     * Filled in setupAdapter; rows appear in the order items are added there.
     */
    internal lateinit var adapter: AbsAdapter
    lateinit var sp: SoundPool
    var clickSound = 0
    /**
     * Left unset until the first tap, so the first release call in either click path throws and is
     * caught.
     */
    lateinit var mediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_flower)
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // With maxStreams set to 1, a new sound on this pool stops the one already playing.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.app_bar)
        toolbar.title = resources.getString(R.string.flowers)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {
        adapter = AbsAdapter()
        // Each item is built as (Gujarati, English, Hindi). The Gujarati string also forms the
        // picture and Gujarati audio file names, and the lowercased English string forms the
        // English audio file name.
        adapter.add(EkadiyaFlowerItem("સુર્યમુખી", "Sunflower", "सुर्यमुखी"))
        adapter.add(EkadiyaFlowerItem("ગુલાબ", "Rose", "गुलाब"))
        adapter.add(EkadiyaFlowerItem("કમળ", "Lotus", "कमल"))
        adapter.add(EkadiyaFlowerItem("ચંપો", "Champa", "चंपा"))
        adapter.add(EkadiyaFlowerItem("કરેણ", "Nerium", "कनेर"))
        adapter.add(EkadiyaFlowerItem("તારા ફૂલ", "Aster", "तारक कूल"))
        adapter.add(EkadiyaFlowerItem("બોગનવેલ", "Bougainvillea", "बोगनवेल"))
        adapter.add(EkadiyaFlowerItem("ગલગોટો", "Marigold", "गेंदा"))
        adapter.add(EkadiyaFlowerItem("જાસૂદ", "Hibiscus", "हिबिस्कुस"))
        adapter.add(EkadiyaFlowerItem("તુલીપ", "Tulip", "नलिनी"))
        adapter.add(EkadiyaFlowerItem("પોયણું", "Lily", "कुमुदिनी"))
        adapter.add(EkadiyaFlowerItem("ચમેલી", "Jasmine", "चमेली"))
        adapter.add(EkadiyaFlowerItem("ગુલબહાર", "Daisy", "गुलबहार"))
        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter
        // The address is built from item.gujarati, and the placeholder drawable shows until the
        // download finishes.
        adapter.setImageLoader(ImageLoader { view, holder ->
            val item = holder.item as EkadiyaFlowerItem
            Picasso.get()
                    .load("http://media.kidslearning.example/img/sm/flowers/" + item.gujarati + ".png")
                    .placeholder(R.drawable.placeholder_image_loading_esaay)
                    .into(view)
        })
        adapter.setOnClickListener(View.OnClickListener { view ->
            val holder: ViewHolder = AdapterUtil.getHolder(view)
            val item = holder.item as EkadiyaFlowerItem
            val image = holder.itemView.findViewById<ImageView>(R.id.image)
            // Any tapped id not listed here does nothing.
            when (view.id) {
                R.id.english -> {
                    pushAnimateView(view)
                    // For the Rose row, for example, toLowerCase gives "rose", so the clip file is
                    // rose.mp3 under the English folder.
                    streamSoundWithAnimation("http://media.kidslearning.example/audio/flowers/english/" + item.english.toLowerCase() + ".mp3", Techniques.Tada, view)
                }
                R.id.hindi -> {
                    pushAnimateView(view)
                    streamSoundWithAnimation("http://media.kidslearning.example/audio/flowers/hindi/" + item.hindi + ".mp3", Techniques.Tada, view)
                }
                R.id.gujarati -> {
                    pushAnimateView(view)
                    streamSoundWithAnimation("http://media.kidslearning.example/audio/flowers/gujarati/" + item.gujarati + ".mp3", Techniques.Tada, view)
                }
                // The picture and its wrapper share one path, and both animate the row's image.
                R.id.image, R.id.wrapper -> {
                    YoYo.with(Techniques.Pulse).duration(400).playOn(image)
                    // This is the same release-then-rebuild step as streamSoundWithAnimation; the
                    // exception from the still-unset player on the first tap is printed and
                    // ignored.
                    try {
                        mediaPlayer.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val countVoices = 6
                    // nextInt(6) returns 0 to 5, so number runs from 1 to 6; a draw of 0 picks
                    // clip 1.
                    val number = Random().nextInt(countVoices) + 1
                    mediaPlayer = MediaPlayer()
                    mediaPlayer.setDataSource("http://media.kidslearning.example/audio/flowers/random_$number.mp3")
                    mediaPlayer.prepareAsync()
                    // The clip and the spin start only once the stream is prepared, so the picture
                    // stays still while the clip loads.
                    mediaPlayer.setOnPreparedListener {
                        if (!mediaPlayer.isPlaying) mediaPlayer.start()
                        // RotateOut accelerates for 1000 ms, and its end callback then plays
                        // RotateIn, decelerating for 500 ms, so the image leaves and returns as
                        // one sequence.
                        YoYo.with(Techniques.RotateOut).withListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                YoYo.with(Techniques.RotateIn).interpolate(DecelerateInterpolator()).duration(500).playOn(image)
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        }).interpolate(AccelerateInterpolator()).duration(1000).playOn(image)
                    }
                }
            }
        })
    }

    /**
     * A 300 ms press effect that plays at once, before the clip has loaded.
     */
    fun pushAnimateView(view: View) {
        YoYo.with(PushAnimator()).duration(300).playOn(view)
    }

    /**
     * Stream sound asynchronously and play animation of specified technique after the sound is prepared
     *
     * @param techniques - animation technique for the given view
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     */
    @Throws(IOException::class)
    fun streamSoundWithAnimation(url: String, techniques: Techniques, view: View) {
        // Frees the previous clip so two players never overlap; a new MediaPlayer is built because
        // a released one cannot be reused.
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
        // The animation is held back until prepare finishes, so the effect starts together with
        // the sound.
        mediaPlayer.setOnPreparedListener {
            if (!mediaPlayer.isPlaying) mediaPlayer.start()
            YoYo.with(techniques).duration(1000).playOn(view)
        }
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar closes this screen; the super call still runs
        // afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
