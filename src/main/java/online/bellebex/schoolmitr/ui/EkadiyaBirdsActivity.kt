/*
 * Shows a list of sixteen birds, each with names in three scripts, and plays a streamed audio clip
 * with an animation when a picture or a name is tapped. onCreate runs init, setupToolbar and
 * setupAdapter in that order. The adapter loads each row's picture from a URL built from the
 * item's gujarati field. It routes every click, by view id, to streamSoundWithAnimation. That
 * method keeps one MediaPlayer in a shared field and releases the old one before building the
 * next, so a new tap cuts off the clip still playing.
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
import com.squareup.picasso.Picasso

import java.util.Locale

import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaBirdsItem

class EkadiyaBirdsActivity : AppCompatActivity() {

    internal lateinit var adapter: AbsAdapter

    /**
     * Created in init and released in onDestroy.
     */
    lateinit var sp: SoundPool

    /**
     * Sound id returned by SoundPool.load, kept for the life of the screen.
     */
    var clickSound: Int = 0

    /**
     * Stays unset until the first tap, which is why onDestroy checks isInitialized before
     * releasing it.
     */
    lateinit var mediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekadiya_birds)
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init() {
        // With a maximum of one stream, a new sound from this pool stops the one already playing.
        sp = SoundPool(1, AudioManager.STREAM_MUSIC, 1)
        clickSound = sp.load(this, R.raw.sqeeze, 1)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.birds)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Global.applyFontForToolbarTitle(this)
    }

    private fun setupAdapter() {
        adapter = AbsAdapter()
        adapter.add(EkadiyaBirdsItem("મોર", "मोर", "Peacock"))
        adapter.add(EkadiyaBirdsItem("ઘુવડ", "उल्लू", "Owl"))
        adapter.add(EkadiyaBirdsItem("પોપટ", "तोता", "Parrot"))
        adapter.add(EkadiyaBirdsItem("બગલો", "बगुला", "Stork"))
        adapter.add(EkadiyaBirdsItem("ગીધ","गिद्ध", "Vulture"))
        adapter.add(EkadiyaBirdsItem("સમડી","चील", "Kite"))
        adapter.add(EkadiyaBirdsItem("બતક","बतक", "Duck"))
        adapter.add(EkadiyaBirdsItem("કાગડો","कौआ", "Crow"))
        adapter.add(EkadiyaBirdsItem("કબૂતર","कबूतर", "Pigeon"))
        adapter.add(EkadiyaBirdsItem("હંસ","हंस", "Swan"))
        adapter.add(EkadiyaBirdsItem("ગરુડ","गरुड", "Eagle"))
        adapter.add(EkadiyaBirdsItem("ચકલી","गौरैया", "Sparrow"))
        adapter.add(EkadiyaBirdsItem("મરઘી","मुर्गी", "Hen"))
        adapter.add(EkadiyaBirdsItem("કોયલ","कोयल", "Cuckoo"))
        adapter.add(EkadiyaBirdsItem("કૂકડો","मुर्गा", "Cock"))
        adapter.add(EkadiyaBirdsItem("કલકલીયો","रामचिरैया", "Kingfisher"))
        findViewById<ListView>(R.id.listview).adapter = adapter
        // Each picture URL uses the item's gujarati string as the file name, so "મોર" loads
        // ".../birds/મોર.png". The placeholder shows until the download finishes.
        adapter.imageLoader = ImageLoader { view, holder ->
            var item = holder.item as EkadiyaBirdsItem
            Picasso.get().load(
                "http://media.learnapp.example/img/sm/birds/${item.gujarati}.png"
            ).placeholder(R.drawable.placeholder_image_loading_primary).into(view)
        }
        adapter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The holder is recovered from the tapped child view. The image is then looked up
                // in that same row, so every branch below animates the row that was tapped.
                val holder = AdapterUtil.getHolder(view)
                val item = holder.item as EkadiyaBirdsItem
                val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
                when (view.id) {
                    // A tap on the picture or the row wrapper pulses the picture at once and then
                    // plays the bird's own sound from the base birds folder.
                    R.id.image, R.id.wrapper -> {
                        YoYo.with(Techniques.Pulse).duration(400)
                            .playOn(imageView)
                        streamSoundWithAnimation(
                            "http://media.learnapp.example/audio/birds/${item.gujarati}.mp3",
                            Techniques.Tada, imageView
                        )
                    }

                    // Each name view plays that language's recording and animates the name view
                    // itself instead of the picture.
                    R.id.hindi -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation(
                            "http://media.learnapp.example/audio/birds/hindi/${item.hindi}.mp3",
                            Techniques.Tada, view
                        )
                    }

                    R.id.english -> {
                        pushAnimateView(view)
                        // The English name is lowercased with the default locale, so "Peacock"
                        // requests "peacock.mp3".
                        streamSoundWithAnimation(
                            "http://media.learnapp.example/audio/birds/english/${item.english.lowercase(Locale.getDefault())}.mp3",
                            Techniques.Tada, view
                        )
                    }

                    R.id.gujarati -> {
                        pushAnimateView(view)
                        streamSoundWithAnimation(
                            "http://media.learnapp.example/audio/birds/gujarati/${item.gujarati}.mp3",
                            Techniques.Tada, view
                        )
                    }
                }
            }
        })
    }

    private fun pushAnimateView(view: View) {
        YoYo.with(PushAnimator()).duration(300).playOn(view)

    }


    private fun streamSoundWithAnimation(url: String, techniques: Techniques, imageView: View) {
        try {
            // On the first call the lateinit field is unset, so reading it throws
            // UninitializedPropertyAccessException, which the catch absorbs. On later calls this
            // frees the previous player.
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace();
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setDataSource(url)
        // prepareAsync returns at once and the stream loads in the background. Nothing plays until
        // the prepared callback runs.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(p0: MediaPlayer?) {
                if (!mediaPlayer.isPlaying) mediaPlayer.start()
                // The one-second animation starts only once the audio is ready, so it begins with
                // the sound. If preparation never succeeds, neither the sound nor the animation
                // plays.
                YoYo.with(techniques).duration(1000).playOn(imageView)
            }
        })
    }

    override fun onDestroy() {
        // The last clip and the loaded click sound go with the screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        sp.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes the screen. The item still goes on to the superclass, and
        // its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
