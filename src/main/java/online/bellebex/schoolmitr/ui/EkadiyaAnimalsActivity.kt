/*
 * Shows a fixed list of animals, each row with a picture and three word buttons, and plays a clip
 * fetched over HTTP when a button or the picture is tapped. onCreate runs init, setupToolbar and
 * setupAdapter in that order; setupAdapter fills the list and wires one image loader and one click
 * listener shared by all rows. Taps go through streamSoundWithAnimation, which owns the single
 * mediaPlayer. Each call releases the previous player, so a new tap cuts off a clip still playing,
 * and onDestroy frees whatever player and sound pool remain.
 */
package online.bellebex.schoolmitr.ui

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.MenuItem
import android.view.View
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
import java.util.Locale
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaAnimalsItem

class EkadiyaAnimalsActivity : AppCompatActivity() {
    /**
     * Sample id returned by SoundPool.load in init; it stays 0 until then.
     */
    var clickSound: Int = 0
    lateinit var sp: SoundPool
    /**
     * Not set until the first clip is requested, hence the isInitialized check in onDestroy and
     * the try around release in streamSoundWithAnimation.
     */
    lateinit var mediaPlayer: MediaPlayer
    internal lateinit var adapter: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_animals)
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // At most one sound from this pool plays at a time, on the music stream.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(
            resources
                .getString(R.string.animals)
        )
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this@EkadiyaAnimalsActivity)
    }

    /**
     * Every row added here is an EkadiyaAnimalsItem, which is what lets the loader and the click
     * listener below cast holder.item without a check. The gujarati field is the key for both the
     * picture and the picture's own clip. All URLs are built by joining the item text into the
     * path as is, with no encoding.
     */
    private fun setupAdapter() {
        adapter = AbsAdapter()
        adapter.add(EkadiyaAnimalsItem("હાથી", "हाथी", "elephant"))
        adapter.add(EkadiyaAnimalsItem("ગાય", "गाय", "cow"))
        adapter.add(EkadiyaAnimalsItem("ઘોડો", "घोडा", "horse"))
        adapter.add(EkadiyaAnimalsItem("બિલાડી", "बिल्ली", "cat"))
        adapter.add(EkadiyaAnimalsItem("ભેંસ", "भेंस", "buffalo"))
        adapter.add(EkadiyaAnimalsItem("બળદ", "बैल", "ox"))
        adapter.add(EkadiyaAnimalsItem("બકરી", "बकरी", "goat"))
        adapter.add(EkadiyaAnimalsItem("કુતરો", "कुत्ता", "dog"))
        adapter.add(EkadiyaAnimalsItem("ગધેડો", "गध्धा", "donkey"))
        adapter.add(EkadiyaAnimalsItem("ઘેંટુ", "भेड़", "sheep"))
        adapter.add(EkadiyaAnimalsItem("સિંહ", "शेर", "lion"))
        adapter.add(EkadiyaAnimalsItem("વાઘ", "बाघ", "tiger"))
        adapter.add(EkadiyaAnimalsItem("સસલું", "खरगोश", "rabbit"))
        adapter.add(EkadiyaAnimalsItem("વાંદરો", "बंदर", "monkey"))
        adapter.add(EkadiyaAnimalsItem("હરણ", "हिरन", "deer"))
        adapter.add(EkadiyaAnimalsItem("જિરાફ", "जिराफ़", "giraffe"))
        adapter.add(EkadiyaAnimalsItem("રીંછ", "भालू", "bear"))
        adapter.add(EkadiyaAnimalsItem("ચિત્તો", "चीता", "cheetah"))
        adapter.add(EkadiyaAnimalsItem("વરુ", "भेड़िया", "wolf"))
        adapter.add(EkadiyaAnimalsItem("શિયાળ", "लोमड़ी", "fox"))
        val listView = findViewById<ListView>(R.id.listview)
        listView.setAdapter(adapter)
        adapter.setImageLoader(object : ImageLoader {
            override fun load(imageView: ImageView, holder: ViewHolder) {
                val eekadiyaAnimalsItem = holder.item as EkadiyaAnimalsItem
                Picasso.get().load("http://media.example/img/sm/animals/" + eekadiyaAnimalsItem.gujarati + ".png")
                    .placeholder(R.drawable.placeholder_image_loading_primary)
                    .into(imageView)
            }
        })
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // One listener serves every clickable view in a row. The view's id picks the
                // action, and ids not listed below do nothing.
                val holder = AdapterUtil.getHolder(view)
                val eekadiyaAnimalsItem = holder.item as EkadiyaAnimalsItem
                val imageView = holder.itemView.findViewById<ImageView>(R.id.image)

                when (view.id) {
                    // Only the English name is lowercased, using the device locale, before it goes
                    // into the path; the Gujarati and Hindi names go in unchanged. With the names
                    // added above, all already lowercase, the lowercasing changes nothing.
                    R.id.english -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation(
                            "http://media.example/audio/animals/english/" +
                                    eekadiyaAnimalsItem.english.toLowerCase(Locale.getDefault()) +
                                    ".mp3",
                            Techniques.Tada,
                            view
                        )
                    }
                    R.id.gujarati -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation(
                            "http://media.example/audio/animals/gujarati/" +
                                    eekadiyaAnimalsItem.gujarati +
                                    ".mp3",
                            Techniques.Tada,
                            view
                        )
                    }
                    R.id.hindi -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation(
                            "http://media.example/audio/animals/hindi/" +
                                    eekadiyaAnimalsItem.hindi +
                                    ".mp3",
                            Techniques.Tada,
                            view
                        )
                    }
                    // Tapping the picture or its wrapper pulses the picture for 400 ms at once.
                    // When the clip is ready, Tada then plays on the picture for 1000 ms. The word
                    // buttons instead get the 300 ms push at once and Tada on the button itself.
                    R.id.wrapper, R.id.image -> {
                        YoYo.with(Techniques.Pulse)
                            .duration(400)
                            .playOn(imageView)

                        streamSoundWithAnimation(
                            "http://media.example/audio/animals/" +
                                    eekadiyaAnimalsItem.gujarati +
                                    ".mp3",
                            Techniques.Tada,
                            imageView
                        )
                    }
                }
            }
        })
    }

    private fun pushAnimateView(view: View) {
        YoYo.with(PushAnimator())
            .duration(300)
            .playOn(view)
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen. The call still falls through to super, and its result is
        // what gets returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Playback starts only after asynchronous preparation, so the animation on target is timed to
     * the sound starting, not to the tap.
     */
    private fun streamSoundWithAnimation(url: String, animation: Techniques, target: View) {
        // On the first call the lateinit player is not yet set, so release throws. The catch
        // prints the exception and the method goes on to create the first player.
        try {
            mediaPlayer.release()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Each clip gets a fresh player, since a released MediaPlayer cannot be used again.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            if (!mediaPlayer.isPlaying) mediaPlayer.start()
            YoYo.with(animation)
                .duration(1000)
                .playOn(target)
        }
    }

}
