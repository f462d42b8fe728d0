/*
 * Shows colour names in Gujarati, Hindi and English, each on its own swatch colour, and plays a
 * spoken clip when a name is tapped. onCreate calls init, setupToolbar and setupAdapter in that
 * order. setupAdapter fills the adapter before it attaches the click listener. A tap runs a short
 * push animation and streams the matching clip through the one MediaPlayer field, which is
 * released and replaced on each tap, so only the latest clip plays. onDestroy frees that player
 * and the SoundPool.
 */
package online.bellebex.schoolmitr.ui

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pacific.adapter.AbsAdapter
import com.pacific.adapter.AdapterUtil

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaColorsItem

class EkadiyaColorsActivity : AppCompatActivity() {
    /**
     * Holds the player made by the most recent tap; it stays unassigned until the first tap, so
     * every use of it is guarded.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var sp : SoundPool
    /**
     * Sound ID returned by SoundPool.load; it is 0 only until init runs.
     */
    var clickSound = 0
    internal lateinit var adapter: AbsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_colors)
        init()
        setupToolbar()
        setupAdapter()

    }

    private fun init() {
        // At most one stream plays at a time from this pool, on the music stream.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.colors)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    /**
     * Items appear in the list in the order they are added. Green, white, yellow and golden get
     * black text so the label stays readable on the light swatch; the others keep whatever
     * textColor the item class sets.
     */
    private fun setupAdapter() {
        adapter = AbsAdapter()

        val ab1 = EkadiyaColorsItem("લાલ", "लाल" ,"Red")
        ab1.colorHash = "#FF0000"
        adapter.add(ab1)

        val ab2 = EkadiyaColorsItem("વાદળી", "नीला","Blue")
        ab2.colorHash = "#0000FF"
        adapter.add(ab2)

        val ab3 = EkadiyaColorsItem("લીલો", "हरा","Green")
        ab3.colorHash = "#00FF00"
        ab3.textColor = "#000000"
        adapter.add(ab3)

        val ab4 = EkadiyaColorsItem("સફેદ", "\u0938\u095e\u0947\u0926","White")
        ab4.colorHash = "#FFFFFF"
        ab4.textColor = "#000000"
        adapter.add(ab4)

        val ab5 = EkadiyaColorsItem("કાળો", "काला","Black")
        ab5.colorHash = "#000000"
        adapter.add(ab5)

        val ab6 = EkadiyaColorsItem("ગુલાબી", "गुलाबी","Pink")
        ab6.colorHash = "#F700B7"
        adapter.add(ab6)

        val ab7 = EkadiyaColorsItem("કેસરી", "केसरिया","Orange")
        ab7.colorHash = "#FFA500"
        adapter.add(ab7)

        val ab8 = EkadiyaColorsItem("જાંબલી", "जामुनी","Violet")
        ab8.colorHash = "#A500F7"
        adapter.add(ab8)

        val ab9 = EkadiyaColorsItem("પીળો", "पीला","Yellow")
        ab9.colorHash = "#FFFF00"
        ab9.textColor = "#000000"
        adapter.add(ab9)

        val ab10 = EkadiyaColorsItem("કથ્થઈ", "बदामी","Brown")
        ab10.colorHash = "#8B4513"
        adapter.add(ab10)

        val ab11 = EkadiyaColorsItem("ભૂખરો", "धूसर","Grey")
        ab11.colorHash = "#808080"
        adapter.add(ab11)

        val ab13 = EkadiyaColorsItem("સોનેરી", "सुनहरा","Golden")
        ab13.colorHash = "#FFD700"
        ab13.textColor = "#000000"
        adapter.add(ab13)

        // The adapter is fully filled before it is attached, so the list shows all rows when it
        // first draws.
        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = adapter

        // One listener serves every row; view.id tells which of the three labels was tapped, and a
        // tap on any other view does nothing.
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val item = AdapterUtil.getHolder(view).item as EkadiyaColorsItem
                when (view.id) {
                    R.id.english -> {
                        pushAnimateView(view)
                        // Only the English name is lower-cased for the file name, so "Red" asks
                        // for red.mp3; the Hindi and Gujarati words go into the path unchanged.
                        streamSoundWithAnimation("http://audio-host.example/audio/colors/english/" + item.english.toLowerCase() + ".mp3", Techniques.Tada, view)
                    }
                    R.id.hindi -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation("http://audio-host.example/audio/colors/hindi/" + item.hindi + ".mp3", Techniques.Tada, view)
                    }
                    R.id.gujarati -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation("http://audio-host.example/audio/colors/gujarati/" + item.gujarati + ".mp3", Techniques.Tada, view)
                    }
                }
            }
        })
    }

    private fun pushAnimateView(view: View) {
        YoYo.with(PushAnimator())
                .duration(300)
                .playOn(view);
    }

    private fun streamSoundWithAnimation(url: String, techniques: Techniques, view: View) {

        // On the first tap the lateinit field is still unassigned, so reading it throws; the catch
        // lets the code go on to create the first player.
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
        // Runs once preparation ends. The clip then starts together with a 1000 ms animation,
        // which follows the 300 ms push begun at the tap.
        mediaPlayer.setOnPreparedListener { player ->
            if (!mediaPlayer.isPlaying) {
                mediaPlayer.start()
            }
            YoYo.with(techniques)
                    .duration(1000)
                    .playOn(view)
        }
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, and the call still passes to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
