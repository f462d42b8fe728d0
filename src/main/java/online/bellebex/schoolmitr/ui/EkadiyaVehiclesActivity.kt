/*
 * Shows a fixed list of vehicles, each labelled in Gujarati, Hindi and English, and plays a spoken
 * clip when a row or label is tapped. onCreate runs three steps in order: it loads a click sound
 * into a SoundPool, sets up the toolbar, then fills an AbsAdapter bound to the ListView. Each
 * row's picture and audio URLs are built from that item's names, and Picasso fetches the picture.
 * Taps are routed by view id to a pulse or push animation and to streamSoundWithAnimation, which
 * shares one MediaPlayer field across all rows.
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
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.animations.PushAnimator
import online.bellebex.schoolmitr.data.EkadiyaVehiclesItem
import java.util.Locale

@Suppress("DEPRECATION")
class EkadiyaVehiclesActivity : AppCompatActivity( ) {

    internal lateinit var adapter: AbsAdapter

    /**
     * Holds the most recent clip's player and is replaced on every tap; before the first tap it is
     * uninitialized, so the release in streamSoundWithAnimation throws and is caught.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var sp: SoundPool
    /**
     * Sound id returned by SoundPool.load; stays 0 until init runs.
     */
    var clickSound = 0

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
        setContentView( R.layout.activity_ekadiya_vehicles )

        // Must run first, since sp is created here and onDestroy releases it without a check.
        init()
        setupToolbar()
        setupAdapter()
    }

    private fun init( ) {
        // At most one stream plays at a time, on the music stream.
        sp = SoundPool( 1, AudioManager.STREAM_MUSIC, 1 )
        clickSound = sp.load( this, R.raw.sqeeze, 1 )
    }

    private fun setupToolbar( ) {
        val toolbar = findViewById<Toolbar>( R.id.toolbar )
        toolbar.title = resources.getString( R.string.vehicles )
        setSupportActionBar( toolbar )
        if( supportActionBar != null )
            supportActionBar?.setDisplayHomeAsUpEnabled( true )
        Global.applyFontForToolbarTitle( this )
    }

    private fun setupAdapter( ) {
        adapter = AbsAdapter( )

        // Insertion order is the on-screen order; the Gujarati text is also the file name used for
        // each row's image and main audio URL.
        adapter.add( EkadiyaVehiclesItem( "સાયલક", "सायकल", "Bicycle" ) )
        adapter.add( EkadiyaVehiclesItem( "મોટરસાયલક", "बाईक", "Bike" ) )
        adapter.add( EkadiyaVehiclesItem( "મોટરગાડી", "मोटरगाडी", "Car" ) )
        adapter.add( EkadiyaVehiclesItem( "ઘોડાગાડી", "घोडागाडी", "Horse Carriage" ) )
        adapter.add( EkadiyaVehiclesItem( "ઊંટગાડી", "ऊंटगाडी", "Camel Cart" ) )
        adapter.add( EkadiyaVehiclesItem( "અગ્નિશામક", "अग्निशामक", "Fire Extinguisher" ) )
        adapter.add( EkadiyaVehiclesItem( "ખટારો", "ट्रक", "Truck" ) )
        adapter.add( EkadiyaVehiclesItem( "બસ", "बस", "Bus" ) )
        adapter.add( EkadiyaVehiclesItem( "એમ્બ્યુલન્સ", "एम्ब्युलन्स", "Ambulance" ) )
        adapter.add( EkadiyaVehiclesItem( "હેલિકોપ્ટર", "हेलिकॊप्टर", "Helicopter" ) )
        adapter.add( EkadiyaVehiclesItem( "વિમાન", "एरोप्लेन", "Aeroplane" ) )

        val listView = findViewById<ListView>( R.id.listview )
        listView.adapter = adapter

        // For each bound row, the loading label is cleared once the image arrives, or set to a
        // two-line error text if the download fails.
        adapter.setImageLoader( ImageLoader { image, holder ->
            val item = holder.item as EkadiyaVehiclesItem

            Picasso.get( ).load( "http://media.example/img/sm/vehicles/" + item.gujarati + ".png" )
                .into( image, object : Callback {
                    override fun onSuccess( ) {
                        val loading = holder.itemView.findViewById<TextView>( R.id.loading )
                        loading.text = ""
                    }

                    override fun onError( e: Exception ) {
                        var loading = holder.itemView.findViewById<TextView>( R.id.loading )
                        loading.text = "Network\nError"
                    }
                } )

        } )

        // The tapped child view's holder gives the row's item, so one listener serves every row.
        adapter.setOnClickListener { v ->
            val holder = AdapterUtil.getHolder( v )
            val item = holder.item as EkadiyaVehiclesItem
            val imageView = holder.itemView.findViewById<ImageView>( R.id.image )

            when( v.id ) {
                // Tapping the row or its picture pulses the picture, then plays the Gujarati clip
                // from the base folder with a Tada on the picture.
                R.id.wrapper, R.id.image -> {
                    YoYo.with( Techniques.Pulse ).duration( 400 ).playOn( imageView )
                    streamSoundWithAnimation( "http://media.example/audio/vehicles/" + item.gujarati + ".mp3",
                        Techniques.Tada, imageView )
                }
                // The English name is lowercased but its spaces are kept, e.g. "Horse Carriage"
                // requests "english/horse carriage.mp3".
                R.id.english -> {
                    pushAnimateView( v )
                    streamSoundWithAnimation(
                        "http://media.example/audio/vehicles/english/" + item.english.lowercase( Locale.getDefault( ) ) + ".mp3",
                        Techniques.Tada, v )
                }
                R.id.gujarati -> {
                    pushAnimateView( v )
                    streamSoundWithAnimation(
                        "http://media.example/audio/vehicles/gujarati/" + item.gujarati + ".mp3",
                        Techniques.Tada, v )
                }
                R.id.hindi -> {
                    pushAnimateView( v )
                    streamSoundWithAnimation( "http://media.example/audio/vehicles/hindi/" + item.hindi + ".mp3",
                        Techniques.Tada, v )
                }
            }
        }
    }

    private fun pushAnimateView( textView: View ) {
        YoYo.with( PushAnimator( ) ).duration( 300 ).playOn( textView )
    }


    // Releases any previous player, then streams the clip and animates the view once it is prepared
    private fun streamSoundWithAnimation( url: String, technique: Techniques, view: View ) {
        try {
            mediaPlayer.release( )
        } catch( e: Exception ) {
            e.printStackTrace( )
        }

        // A new player is made per clip, because the earlier one was released just above.
        mediaPlayer = MediaPlayer( )
        mediaPlayer.setDataSource( url )
        mediaPlayer.prepareAsync( )
        // Playback and the 1000 ms animation both wait for async preparation, so the animation
        // starts only when the audio is ready.
        mediaPlayer.setOnPreparedListener {
            if( !mediaPlayer.isPlaying ) {
                mediaPlayer.start( )
            }
            YoYo.with( technique ).duration( 1000 ).playOn( view )
        }
    }

    override fun onDestroy( ) {
        // The last clip and the loaded click sound go with the screen.
        if( ::mediaPlayer.isInitialized ) mediaPlayer.release( )
        sp.release( )
        super.onDestroy( )
    }

    override fun onOptionsItemSelected( item: MenuItem ): Boolean {
        when( item.itemId ) {
            // Up navigation closes the screen, and the superclass result is still returned for
            // every item.
            android.R.id.home -> finish( )
            else -> {
            }
        }
        return super.onOptionsItemSelected( item )
    }
}
