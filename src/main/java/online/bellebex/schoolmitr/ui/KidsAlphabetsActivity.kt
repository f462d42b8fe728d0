/*
 * Shows the letters A to Z as list rows, each pairing a letter with a word, and plays spoken audio
 * when part of a row is tapped. onCreate calls init, setupToolbar and setupAdapter in that order.
 * setupAdapter fills the adapter, binds it to the ListView, then attaches a picture loader and one
 * shared click listener. Every playback goes through the single mediaPlayer field: the old player
 * is released, a new one is pointed at a remote clip and prepared asynchronously, then started
 * when ready, so only one clip is held at a time. onDestroy frees the player and the SoundPool.
 */
package online.bellebex.schoolmitr.ui

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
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
import online.bellebex.schoolmitr.data.KidsAlphabetItem

class KidsAlphabetsActivity : AppCompatActivity() {

    /**
     * Sample ID returned by SoundPool.load in init; it stays 0 until init runs.
     */
    var clickSound: Int = 0
    lateinit var sp: SoundPool
    /**
     * Replaced by a fresh player on every playback and unset until the first one. That is why each
     * release call sits in a try block and onDestroy checks isInitialized.
     */
    lateinit var mediaPlayer: MediaPlayer

    internal lateinit var adapter: AbsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kids_alphabets)
        init()
        setupToolbar()
        setupAdapter()
    }


    private fun init() {
        // Allows one stream at a time on the music stream; the third argument is the
        // sample-rate-converter quality.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitle(resources.getString(R.string.alphabets))
        setSupportActionBar(toolbar)
        // supportActionBar is nullable in AppCompat, so the up arrow is enabled only when the bar
        // is present.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    /**
     * The order of the add calls sets the row order, A first and Z last, 26 rows in all.
     */
    private fun setupAdapter() {
        adapter = AbsAdapter()
        adapter.add(KidsAlphabetItem("A", "Apple"))
        adapter.add(KidsAlphabetItem("B", "Ball"))
        adapter.add(KidsAlphabetItem("C", "Cat"))
        adapter.add(KidsAlphabetItem("D", "Dog"))
        adapter.add(KidsAlphabetItem("E", "Elephant"))
        adapter.add(KidsAlphabetItem("F", "Fish"))
        adapter.add(KidsAlphabetItem("G", "Grapes"))
        adapter.add(KidsAlphabetItem("H", "Hat"))
        adapter.add(KidsAlphabetItem("I", "Ice"))
        adapter.add(KidsAlphabetItem("J", "Joker"))
        adapter.add(KidsAlphabetItem("K", "Kite"))
        adapter.add(KidsAlphabetItem("L", "Lion"))
        adapter.add(KidsAlphabetItem("M", "Monkey"))
        adapter.add(KidsAlphabetItem("N", "Nose"))
        adapter.add(KidsAlphabetItem("O", "Orange"))
        adapter.add(KidsAlphabetItem("P", "Parrot"))
        adapter.add(KidsAlphabetItem("Q", "Queen"))
        adapter.add(KidsAlphabetItem("R", "Rose"))
        adapter.add(KidsAlphabetItem("S", "Sun"))
        adapter.add(KidsAlphabetItem("T", "Tree"))
        adapter.add(KidsAlphabetItem("U", "Umbrella"))
        adapter.add(KidsAlphabetItem("V", "Van"))
        adapter.add(KidsAlphabetItem("W", "Watch"))
        adapter.add(KidsAlphabetItem("X", "Xylophone"))
        adapter.add(KidsAlphabetItem("Y", "Yak"))
        adapter.add(KidsAlphabetItem("Z", "Zebra"))


        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter

        // The adapter calls this for each bound row. The image name is the lowercased word, so
        // "Elephant" loads elephant.png. The placeholder shows until Picasso finishes the
        // download.
        adapter.setImageLoader(object : ImageLoader {
            override fun load(imageView: ImageView, holder: ViewHolder) {
                val item = holder.item as KidsAlphabetItem
                val word = item.word.toLowerCase()

                Picasso.get().load("http://cdn.learnapp.example/img/sm/alphabets/$word.png").placeholder(R.drawable.placeholder_image_loading_green).into(imageView)
            }
        })

        // One listener serves every row. AdapterUtil.getHolder gives the tapped row's holder and
        // item, and v.id tells which part of the row was tapped.
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val holder = AdapterUtil.getHolder(v)
                val item = holder.item as KidsAlphabetItem
                // Looked up through the row's holder, so the picture animates even when the
                // wrapper is tapped.
                val imageView = holder.itemView.findViewById<ImageView>(R.id.image)

                when (v.id) {
                    // Tapping the picture or the wrapper plays the word clip from the base audio
                    // folder. The letter and word branches below use their own subfolders.
                    R.id.image, R.id.wrapper -> {
                        YoYo.with(Techniques.Pulse).duration(400).playOn(imageView)

                        // The previous player is released before the field is overwritten, which
                        // stops any playing clip and frees it. On the first tap the field is still
                        // uninitialized, so the access throws and the catch absorbs it.
                        try {
                            mediaPlayer.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mediaPlayer = MediaPlayer()
                        mediaPlayer.setDataSource("http://cdn.learnapp.example/audio/alphabets/" + item.word.toLowerCase() + ".mp3")
                        // prepareAsync returns at once, and playback begins in onPrepared. Pulse
                        // plays on the tap, and Tada plays when the sound starts.
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mp: MediaPlayer) {

                                // Guards against calling start on a player that is already
                                // playing.
                                if (!mediaPlayer.isPlaying) {
                                    mediaPlayer.start()
                                }
                                YoYo.with(Techniques.Tada).interpolate(AccelerateDecelerateInterpolator()).duration(800).playOn(imageView)
                            }
                        })

                    }
                    R.id.letter -> {
                        YoYo.with(Techniques.Pulse).duration(400).playOn(v)

                        try {
                            mediaPlayer.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mediaPlayer = MediaPlayer()
                        // The clip name comes from the lowercased letter, so a tap on "Q" fetches
                        // q.mp3 from the letters folder.
                        mediaPlayer.setDataSource("http://cdn.learnapp.example/audio/alphabets/letters/" + item.letter.toLowerCase() + ".mp3")
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mp: MediaPlayer) {

                                if (!mediaPlayer.isPlaying) {
                                    mediaPlayer.start()
                                }
                                YoYo.with(Techniques.Tada).interpolate(AccelerateDecelerateInterpolator()).duration(800).playOn(v)
                            }
                        })

                    }
                    R.id.word -> {
                        YoYo.with(Techniques.Pulse).duration(400).playOn(v)

                        try {
                            mediaPlayer.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        mediaPlayer = MediaPlayer()
                        // Same file name as the picture branch, but taken from the words folder.
                        mediaPlayer.setDataSource("http://cdn.learnapp.example/audio/alphabets/words/" + item.word.toLowerCase() + ".mp3")
                        mediaPlayer.prepareAsync()
                        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mp: MediaPlayer) {

                                if (!mediaPlayer.isPlaying) {
                                    mediaPlayer.start()
                                }
                                YoYo.with(Techniques.Tada).interpolate(AccelerateDecelerateInterpolator()).duration(800).playOn(v)
                            }
                        })

                    }
                }
            }
        })
    }

    /**
     * Runs the same release, create, prepare and start sequence with a single clip of the whole
     * alphabet. No animation plays with it.
     */
    private fun playFullAlphabets() {
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource("http://cdn.learnapp.example/audio/alphabets/alphabets-full.mp3")
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {

                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                }
            }
        })
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        // init assigns sp during onCreate, so it needs no isInitialized check here.
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the up arrow enabled in setupToolbar. finish closes the screen, and
        // super still runs and supplies the return value.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

}
