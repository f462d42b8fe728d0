/*
 * Shows a list of twelve shapes, each with Gujarati, Hindi and English names, and plays streamed
 * audio when a row is tapped. onCreate loads the click sound into a SoundPool, sets up the toolbar
 * and then fills the adapter. The adapter's image loader fetches each row's picture by its
 * Gujarati name. Its click listener picks an audio URL by which view was tapped. Every tap goes
 * through streamSoundWithAnimation, which shares one MediaPlayer field and releases the previous
 * player before building the next, so a new clip replaces the old one.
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
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import com.pacific.adapter.ImageLoader
import com.pacific.adapter.ViewHolder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.Locale

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaShapesItem

class EkadiyaShapesActivity : AppCompatActivity() {

    /**
     * Created in init and released in onDestroy.
     */
    lateinit var sp: SoundPool
    /**
     * Sound ID returned by SoundPool.load; stays 0 until init runs.
     */
    var clickSound = 0
    /**
     * Holds the most recent streaming player; it stays uninitialized until the first tap, and each
     * tap replaces it.
     */
    lateinit var mediaPlayer: MediaPlayer
    internal lateinit var adapter: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because setupToolbar and setupAdapter look up views inside
        // it.
        setContentView(R.layout.activity_ekadiya_shapes)
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // Allows one simultaneous stream on the music stream type.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.shapes)
        setSupportActionBar(toolbar)

        // The action bar exists here only because setSupportActionBar was just called with the
        // toolbar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {
        adapter = AbsAdapter()
        // Items appear in the order they are added; the Gujarati field also forms the file name
        // for the picture and for the general and Gujarati clips.
        adapter.add(EkadiyaShapesItem("ચોરસ", "चौकोर", "Square"))
        adapter.add(EkadiyaShapesItem("લંબચોરસ", "आयातकार", "Rectangle"))
        adapter.add(EkadiyaShapesItem("વર્તુળ", "वृत्त", "Circle"))
        adapter.add(EkadiyaShapesItem("ત્રિકોણ", "त्रिकोण", "Triangle"))
        adapter.add(EkadiyaShapesItem("લંબગોળ", "अंडाकार", "Oval"))
        adapter.add(EkadiyaShapesItem("અર્ધ વર્તુળ", "अर्ध वृत्त", "Semi Circle"))
        adapter.add(EkadiyaShapesItem("પંચકોણ", "पंचकोण", "Pentagon"))
        adapter.add(EkadiyaShapesItem("ષટ્કોણ", "षट्कोण", "Hexagon"))
        adapter.add(EkadiyaShapesItem("ઘન", "घन", "Cube"))
        adapter.add(EkadiyaShapesItem("નળાકાર", "नलाकार", "Cylinder"))
        adapter.add(EkadiyaShapesItem("શંકુ", "शंकू", "Cone"))
        adapter.add(EkadiyaShapesItem("પિરામીડ", "पिरामिड", "Pyramid"))

        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter
        adapter.setImageLoader(object : ImageLoader {
            override fun load(image: ImageView, holder: ViewHolder) {
                // The cast holds because every item added above is an EkadiyaShapesItem.
                val item = holder.item as EkadiyaShapesItem

                // The URL is the image folder plus the Gujarati name plus ".png", with no encoding
                // applied in this code.
                Picasso.get().load("http://media.schoolapp.example/img/sm/shapes/" + item.gujarati + ".png")
                    .into(image, object : Callback {
                        override fun onSuccess() {
                            // The row's loading label is cleared once the picture shows; on
                            // failure it shows the error text instead.
                            holder.itemView.findViewById<TextView>(R.id.loading).text = ""
                        }

                        override fun onError(e: Exception) {
                            holder.itemView.findViewById<TextView>(R.id.loading).text = "Network\nError"
                        }
                    })
            }
        })
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Maps the tapped child view back to its row holder, so one listener serves every
                // row.
                val holder = AdapterUtil.getHolder(v)
                val item = holder.item as EkadiyaShapesItem
                val image = holder.itemView.findViewById<ImageView>(R.id.image)
                // A tap on the wrapper or image plays the general clip; each name label plays the
                // clip in its own language; any other id does nothing.
                when (v.id) {
                    R.id.wrapper ,R.id.image-> {
                        // Pulse runs at once, while the Tada waits until the audio is prepared.
                        YoYo.with(Techniques.Pulse).duration(400).playOn(image)
                        streamSoundWithAnimation(
                            "http://media.schoolapp.example/audio/shapes/"+ item.gujarati +".mp3",
                            Techniques.Tada,
                            image
                        )

                    }

                    R.id.english -> {
                        pushAnimateView(v)
                        // The English name is lowercased with the default locale, so "Semi Circle"
                        // becomes "semi circle" with its space kept.
                        streamSoundWithAnimation("http://media.schoolapp.example/audio/shapes/english/"+ item.english.lowercase(Locale.getDefault()) +".mp3",
                            Techniques.Tada,
                            v
                        )
                    }
                    R.id.gujarati -> {
                        pushAnimateView(v)
                        streamSoundWithAnimation("http://media.schoolapp.example/audio/shapes/gujarati/"+ item.gujarati +".mp3",
                            Techniques.Tada,
                            v
                        )
                    }

                    R.id.hindi -> {
                        pushAnimateView(v)
                        streamSoundWithAnimation("http://media.schoolapp.example/audio/shapes/hindi/"+ item.hindi +".mp3",
                            Techniques.Tada,
                            v
                        )
                    }


                }
            }
        })
    }

    private fun pushAnimateView(v:View) {
        // A short 300 ms press effect on the tapped label.
        YoYo.with(PushAnimator()).duration(300).playOn(v)
    }

    private fun streamSoundWithAnimation(
        url: String,
        technique: Techniques,
        v: View
    ) {
        // On the first tap the lateinit field is unset, so the access throws and the catch lets
        // the method go on.
        try {
            mediaPlayer.release()
        } catch (e:Exception){
            e.printStackTrace()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        // Preparation runs in the background; playback and the animation start in the listener
        // below.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            override fun onPrepared(p0: MediaPlayer?) {
                if(!mediaPlayer.isPlaying){
                    mediaPlayer.start()
                }
                // Because it runs after preparation, the Tada lags the tap by however long the
                // stream takes to prepare.
                YoYo.with(technique)
                    .duration(1000)
                    .playOn(v)
            }
        })
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        // sp is always set by this point, since init runs in onCreate.
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // Up navigation closes the screen; the call still falls through to super for its return
        // value.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
