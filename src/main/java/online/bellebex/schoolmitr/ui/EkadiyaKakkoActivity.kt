/*
 * Shows a fixed list of letter rows, each with a picture loaded from the network, and streams an
 * audio clip when part of a row is tapped. onCreate sets the layout first, then creates the sound
 * pool, the toolbar and the adapter, whose image loader and click listener are both tied to the
 * row's item. All taps share one mediaPlayer: each tap releases the old player and builds a new
 * one, so one tap's clip replaces the previous one. onDestroy releases that player and the sound
 * pool, and the options menu opens a video list with a one-chapter payload.
 */
package online.bellebex.schoolmitr.ui

import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil
import com.pacific.adapter.ImageLoader
import com.squareup.picasso.Picasso
import java.io.IOException
import java.io.Serializable
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.VideoListActivity
import online.bellebex.schoolmitr.data.ChapterSingle
import online.bellebex.schoolmitr.data.EkadiyaKakkoItem

class EkadiyaKakkoActivity : AppCompatActivity() {
    /**
     * Filled once in setupAdapter; the ListView, the image loader and the click listener all read
     * items from this adapter.
     */
    internal lateinit var adapter: AbsAdapter
    /**
     * Stays unset until the first tap, and every later tap replaces it with a new player.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var sp: SoundPool
    /**
     * Holds the sound ID that SoundPool.load returns in init; it is 0 until init runs.
     */
    var clickSound = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_kakko)

        // Runs after setContentView because setupToolbar and setupAdapter look up views, and
        // findViewById would return null before the layout is set.
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // The first argument caps the pool at one sound playing at a time, and the sound plays on
        // the music stream.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        // load returns the ID at once while decoding continues in the background.
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.kakko)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {
        // Rows appear in the order they are added, 34 in all. Each item takes three strings, and
        // the image and audio URLs below are built from its word and letter fields.
        adapter = AbsAdapter()
        adapter.add(EkadiyaKakkoItem("ka", "ક", "કબૂતર"))
        adapter.add(EkadiyaKakkoItem("kha", "ખ", "ખટારો"))
        adapter.add(EkadiyaKakkoItem("ga", "ગ", "ગણપતિ"))
        adapter.add(EkadiyaKakkoItem("gha", "ઘ", "ઘર"))
        adapter.add(EkadiyaKakkoItem("cha", "ચ", "ચકલી"))
        adapter.add(EkadiyaKakkoItem("chha", "છ", "છત્રી"))
        adapter.add(EkadiyaKakkoItem("ja", "જ", "જમરુખ"))
        adapter.add(EkadiyaKakkoItem("za", "ઝ", "ઝભલું"))
        adapter.add(EkadiyaKakkoItem("ta", "ટ", "ટપાલી"))
        adapter.add(EkadiyaKakkoItem("tha", "ઠ", "ઠળિયો"))
        adapter.add(EkadiyaKakkoItem("da", "ડ", "ડમરું"))
        adapter.add(EkadiyaKakkoItem("dha", "ઢ", "ઢગલો"))
        adapter.add(EkadiyaKakkoItem("hna", "ણ", "ફેણ"))
        adapter.add(EkadiyaKakkoItem("ta", "ત", "તલવાર"))
        adapter.add(EkadiyaKakkoItem("tha", "થ", "થડ"))
        adapter.add(EkadiyaKakkoItem("da", "દ", "દડો"))
        adapter.add(EkadiyaKakkoItem("dha", "ધ", "ધજા"))
        adapter.add(EkadiyaKakkoItem("na", "ન", "નગારું"))
        adapter.add(EkadiyaKakkoItem("pa", "પ", "પતંગ"))
        adapter.add(EkadiyaKakkoItem("ka", "ફ", "ફણસ"))
        adapter.add(EkadiyaKakkoItem("ba", "બ", "બતક"))
        adapter.add(EkadiyaKakkoItem("bha", "ભ", "ભમરડો"))
        adapter.add(EkadiyaKakkoItem("ma", "મ", "મરચું"))
        adapter.add(EkadiyaKakkoItem("ya", "ય", "યતિ"))
        adapter.add(EkadiyaKakkoItem("ra", "ર", "રમકડા"))
        adapter.add(EkadiyaKakkoItem("la", "લ", "લખોટી"))
        adapter.add(EkadiyaKakkoItem("va", "વ", "વડ"))
        adapter.add(EkadiyaKakkoItem("sa", "સ", "સસલું"))
        adapter.add(EkadiyaKakkoItem("sha", "શ", "શરણાઈ"))
        adapter.add(EkadiyaKakkoItem("Sha", "ષ", "ષટ્કોણ"))
        adapter.add(EkadiyaKakkoItem("ha", "હ", "હળ"))
        adapter.add(EkadiyaKakkoItem("La", "ળ", "નળ"))
        adapter.add(EkadiyaKakkoItem("ksh", "ક્ષ", "ક્ષત્રિય"))
        adapter.add(EkadiyaKakkoItem("gna", "જ્ઞ", "યજ્ઞ"))

        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter
        // Called as each row is bound. Picasso shows the placeholder until the picture arrives,
        // and the file name is the item's word plus a .png suffix.
        adapter.setImageLoader(ImageLoader{ imageView, viewHolder ->
            val item : EkadiyaKakkoItem = viewHolder.getItem() as EkadiyaKakkoItem
            val word : String = item.word
            Picasso.get()
                    .load("http://media.learnapp.example/img/sm/kakko/gu/$word.png")
                    .placeholder(R.drawable.placeholder_image_loading_green)
                    .into(imageView)
        })
        // Picture and row play the full entry, letter and word play their own clips
        adapter.setOnClickListener(View.OnClickListener { view ->
            val holder = AdapterUtil.getHolder(view)
            val item = holder.item as EkadiyaKakkoItem
            // Looked up in the row so the image branch can animate the picture even when the whole
            // row was tapped.
            val imageView = (holder.itemView.findViewById(R.id.image) as ImageView)
            when (view.id) {
                R.id.image, R.id.wrapper -> {
                    YoYo.with(Techniques.Pulse).duration(400).playOn(imageView)
                    // On the first tap the lateinit property is unset, so reading it throws and
                    // the catch absorbs it. On later taps this stops the previous clip before the
                    // new one starts.
                    try {
                        mediaPlayer.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A released MediaPlayer cannot be reused, so each tap needs a new instance.
                    mediaPlayer = MediaPlayer()
                    mediaPlayer.setDataSource("http://media.learnapp.example/audio/kakko/" + item.word + ".mp3")
                    // prepareAsync returns at once, and playback begins only in the prepared
                    // listener, once the stream is ready.
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                        if (!mediaPlayer.isPlaying) {
                            mediaPlayer.start()
                        }
                        // The Tada animation waits in the listener, so it starts together with the
                        // sound rather than at the moment of the tap.
                        YoYo.with(Techniques.Tada)
                            .interpolate(AccelerateDecelerateInterpolator())
                            .duration(800)
                            .playOn(imageView)
                    })
                }
                R.id.word -> {
                    // The word and letter branches animate the tapped view itself, while the
                    // branch above animates the picture.
                    YoYo.with(Techniques.Pulse).duration(400).playOn(view)
                    try {
                        mediaPlayer.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaPlayer = MediaPlayer()
                    // Uses the same item.word key as the full-entry clip but a different
                    // directory.
                    mediaPlayer.setDataSource("http://media.learnapp.example/audio/kakko/words/" + item.word + ".mp3")
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                        if (!mediaPlayer.isPlaying) {
                            mediaPlayer.start()
                        }
                        YoYo.with(Techniques.Tada)
                            .interpolate(AccelerateDecelerateInterpolator())
                            .duration(800)
                            .playOn(view)
                    })
                }
                R.id.letter -> {
                    YoYo.with(Techniques.Pulse).duration(400).playOn(view)
                    try {
                        mediaPlayer.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaPlayer = MediaPlayer()
                    // The only branch keyed by item.letter instead of item.word.
                    mediaPlayer.setDataSource("http://media.learnapp.example/audio/kakko/letters/" + item.letter + ".mp3")
                    mediaPlayer.prepareAsync()
                    mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                        if (!mediaPlayer.isPlaying) {
                            mediaPlayer.start()
                        }
                        YoYo.with(Techniques.Tada)
                            .interpolate(AccelerateDecelerateInterpolator())
                            .duration(800)
                            .playOn(view)
                    })
                }
            }
        })
    }

    @Throws(IOException::class)
    private fun playFullKakko() {
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource("http://media.learnapp.example/audio/kakko/kakko-full.mp3")
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener {
            if (!mediaPlayer.isPlaying) {
                mediaPlayer.start()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        // Inflates through the Iconics helper rather than plain menuInflater.inflate, and
        // returning true displays the menu.
        IconicsMenuInflaterUtil.inflate(inflater, this, R.menu.menu_balvibhag_kakko, menu)
        return true
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        // No isInitialized check is needed here because init always assigns sp in onCreate.
        sp.release()
        // Called last, after both players have been released.
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Handled items still fall through to the super call below, so the method returns whatever
        // the superclass returns.
        when (id) {
            android.R.id.home -> {
                // Closes this screen when the toolbar's up arrow is pressed.
                finish()
            }
            R.id.action_videos -> {
                val intent = Intent(this, VideoListActivity::class.java)
                // Builds a single chapter with ID "1", named from the same string resource as the
                // toolbar title.
                val chapter = ChapterSingle("1")
                chapter.name = resources.getString(R.string.kakko)
                // Both lists are filled at index 1, so the video ID and its title stay paired.
                chapter.videoList[1] = "XYzjsyEYFKU"
                chapter.videoTitleList[1] = "ગુજરાતી મૂળાક્ષરો એનીમેશન સાથે"
                // The cast picks the Serializable overload of putExtra, and the extra goes under
                // the key extra_chapter_single.
                intent.putExtra("extra_chapter_single", chapter as Serializable)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
