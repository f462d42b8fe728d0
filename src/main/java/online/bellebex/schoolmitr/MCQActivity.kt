/*
 * Runs a timed-feedback multiple-choice quiz. onCreate reads the class, term, subject, chapter and
 * question count from the starting intent. getQuestionData then fetches the questions
 * asynchronously into questionBank, keyed from 1. setupInitialQuestionData shows question 1 and
 * only then attaches the next, previous and option listeners, so no navigation or answering can
 * happen before data arrives. Each option tap records choices on the stored SingleMCQ so that
 * setQuestionAt can redraw the same colors when a question is revisited. Moving past the last
 * question shows an interstitial if one has loaded, then opens MCQResultActivity with the score.
 */
package online.bellebex.schoolmitr

import android.animation.Animator
import android.content.Intent
import android.graphics.Typeface
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.mikepenz.iconics.view.IconicsButton
import com.mikepenz.iconics.view.IconicsTextView
import online.bellebex.schoolmitr.model.RemoveAdsModel

class MCQActivity : AppCompatActivity() {
	
	/**
	 * One-based key into questionBank for the question on screen. It stays 0 until
	 * setupInitialQuestionData sets it to 1.
	 */
	internal var currentQuestionNo = 0
	/**
	 * Question number before the latest move. setQuestionAt compares it with currentQuestionNo to
	 * choose the slide direction.
	 */
	internal var previousQuestionNo: Int = -1
	/**
	 * Counts questions whose first chosen option matched answerId. Later taps on the same question
	 * never change it.
	 */
	internal var rightAnswerCount: Int = 0
	/**
	 * Starts as the requested count, then getQuestionData overwrites it with the number of
	 * questions actually returned. The counter, the Finish label and the result total therefore
	 * match what was loaded.
	 */
	internal var maxNoOfQuestions: Int = 25
	
	internal var typeOfGame = GAME_TYPE_ANSWER_ON_SPOT
	
	/**
	 * Left uninitialized when ads were removed, so every use is guarded by
	 * this::mInterstitialAd.isInitialized.
	 */
	private lateinit var mInterstitialAd: InterstitialAd
	
	internal var totalQuestion: Int = 0
	
	internal var idOfClass: Int = 0
	internal var idOfSatra: Int = 0
	internal var idOfSubject: Int = 0
	internal var subjectName: String = ""
	internal var chapterName: String = ""
	
	internal var idOfChapter: Int = 0
	/**
	 * Sound ids returned by sp.load in onCreate and passed to sp.play.
	 */
	internal var rightSound: Int = 0
	internal var wrongSound: Int = 0
	internal var warnSound: Int = 0
	/**
	 * At most three sounds play at once, on the music stream.
	 */
	internal var sp: SoundPool = SoundPool(3, AudioManager.STREAM_MUSIC, 0)
	
	/**
	 * Holds questions under keys 1 to n, matching currentQuestionNo and the on-screen counter.
	 */
	internal var questionBank: HashMap<Int, SingleMCQ> = HashMap()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_mcq)
		val starterIntent = intent
		// Missing extras fall back to class 6, term 0, subject 1, chapter 0 and 25 questions. The
		// two name extras are unwrapped with !!, so a missing name throws.
		this.idOfClass = starterIntent.getIntExtra(ClassActivity.EXTRA_CLASS_ID, 6)
		this.idOfSatra = starterIntent.getIntExtra(ClassActivity.EXTRA_SATRA_ID, 0)
		this.idOfSubject = starterIntent.getIntExtra(BookSelectActivity.EXTRA_SUBJECT_ID, 1)
		this.idOfChapter = starterIntent.getIntExtra(BookSelectActivity.EXTRA_CHAPTER_ID, 0)
		this.subjectName = starterIntent.getStringExtra(ClassActivity.EXTRA_SUBJECT_NAME)!!
		this.chapterName = starterIntent.getStringExtra(BookSelectActivity.EXTRA_CHAPTER_NAME)!!
		this.maxNoOfQuestions = starterIntent.getIntExtra(EXTRA_NO_OF_MCQ_TO_FETCH, 25)
		
		changeStatusBarColor()
		
		// The fetch is asynchronous; the question views and click listeners are filled later in
		// its callback.
		getQuestionData()
		
		findViewById<IconicsTextView>(R.id.mcq_close).setOnClickListener { confirmExit() }
		
		rightSound = sp.load(this, R.raw.right, 1)
		wrongSound = sp.load(this, R.raw.wrong, 1)
		warnSound = sp.load(this, R.raw.warn, 1)
		
		// Makes the hardware volume keys adjust the stream the SoundPool plays on.
		volumeControlStream = AudioManager.STREAM_MUSIC
		
		findViewById<IconicsTextView>(R.id.mcq_report).setOnClickListener { reportMCQ() }
		
		
		setupAds()
	}
	
	private fun setupAds() {
		// The ad stays uninitialized for users who removed ads
		if (RemoveAdsModel(this).checkIfPurchasedOffline()) return
		// Only creates the ad here. onNextPressed requests it near the end of the quiz.
		mInterstitialAd = InterstitialAd(this)
		mInterstitialAd.adUnitId = resources.getString(R.string.admob_full_at_mcq_end)
		
	}
	
	
	private fun onOptionClicked(option_id: Int, view: View) {
		
		val currentMCQ = questionBank[currentQuestionNo]
		
		// A firstSelectedAnswerId of 0 means the question is still unanswered, so only the first
		// tap is scored.
		if (currentMCQ!!.firstSelectedAnswerId == 0) {
			currentMCQ.firstSelectedAnswerId = option_id
			if (currentMCQ.firstSelectedAnswerId == currentMCQ.answerId) {
				rightAnswerCount++
			}
		}
		
		when (option_id) {
			1 -> currentMCQ.option1Selected = true
			2 -> currentMCQ.option2Selected = true
			3 -> currentMCQ.option3Selected = true
			4 -> currentMCQ.option4Selected = true
		}
		
		// The correct option is marked selected as well. When the question is revisited,
		// setQuestionAt then shows it green next to any red wrong pick.
		when (currentMCQ.answerId) {
			1 -> currentMCQ.option1Selected = true
			2 -> currentMCQ.option2Selected = true
			3 -> currentMCQ.option3Selected = true
			4 -> currentMCQ.option4Selected = true
		}
		
		//OPTION CLICK ANIMATION
		if (currentMCQ.firstSelectedAnswerId == currentMCQ.answerId && currentMCQ.answerId == option_id) {
			view.setBackgroundResource(R.drawable.mcq_option_right)
			YoYo.with(Techniques.Pulse)
				.duration(400)
				.playOn(view)
			sp.play(rightSound, 1f, 1f, 0, 0, 1f)
		} else {
			view.setBackgroundResource(R.drawable.mcq_option_wrong)
			YoYo.with(Techniques.Shake)
				.duration(500)
				.playOn(view)
			sp.play(wrongSound, 1f, 1f, 0, 0, 1f)
			when (currentMCQ.answerId) {
				1 -> {
					findViewById<LinearLayout>(R.id.option_1_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
					YoYo.with(Techniques.Pulse)
						.duration(400)
						.delay(500)
						.playOn(findViewById<LinearLayout>(R.id.option_1_wrapper))
				}
				2 -> {
					findViewById<LinearLayout>(R.id.option_2_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
					YoYo.with(Techniques.Pulse)
						.duration(400)
						.delay(500)
						.playOn(findViewById<LinearLayout>(R.id.option_2_wrapper))
				}
				3 -> {
					findViewById<LinearLayout>(R.id.option_3_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
					YoYo.with(Techniques.Pulse)
						.duration(400)
						.delay(500)
						.playOn(findViewById<LinearLayout>(R.id.option_3_wrapper))
				}
				4 -> {
					findViewById<LinearLayout>(R.id.option_4_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
					YoYo.with(Techniques.Pulse)
						.duration(400)
						.delay(500)
						.playOn(findViewById<LinearLayout>(R.id.option_4_wrapper))
				}
			}
		}
		
		YoYo.with(Techniques.Pulse)
			.duration(500)
			.playOn(findViewById(R.id.mcq_right_question_counter))
		(findViewById(R.id.mcq_right_question_counter) as GujaratiFontRegular).text = (rightAnswerCount).toString()
	}
	
	private fun onPreviousPressed() {
		
		// Recorded even when the move is refused, so the next setQuestionAt still compares against
		// the latest position.
		previousQuestionNo = currentQuestionNo
		
		// Question 1 has nothing before it, so the counter shakes and the warning sound plays
		// instead.
		if (currentQuestionNo == 1) {
			YoYo.with(Techniques.Shake)
				.duration(700)
				.delay(100)
				.playOn(findViewById(R.id.mcq_question_counter))
			sp.play(warnSound, 1f, 1f, 0, 0, 1f)
			return
		}
		
		// Leaving the last question restores the Next label and plain background that
		// onNextPressed swapped for Finish. The braces name an icon that IconicsButton renders.
		if (currentQuestionNo == maxNoOfQuestions) {
			findViewById<IconicsButton>(R.id.next_mcq_btn).text = "Next {cmd-arrow-right}"
			findViewById<IconicsButton>(R.id.next_mcq_btn).setBackgroundResource(R.drawable.mcq_option)
		}
		
		currentQuestionNo--
		setQuestionAt(currentQuestionNo)
		updateCounter()
	}
	
	private fun onNextPressed() {
		
		previousQuestionNo = currentQuestionNo
		
		// On the last question the button acts as Finish and does not advance.
		if (currentQuestionNo == maxNoOfQuestions) {
			
			// The result screen opens from onAdClosed, so the user sees it only after dismissing
			// the ad. Without a loaded ad it opens at once.
			if (this::mInterstitialAd.isInitialized && mInterstitialAd.isLoaded) {
				mInterstitialAd.adListener = object : AdListener() {
					override fun onAdClosed() {
						super.onAdClosed()
						openResultActivity()
					}
					
					// Only logs; no result screen is opened from this path.
					override fun onAdFailedToLoad(adError: LoadAdError) {
						super.onAdFailedToLoad(adError)
						Log.d(TAG, "onAdFailedToLoad: $adError")
					}
				}
				mInterstitialAd.show()
			} else {
				openResultActivity()
			}
			
			return
		}
		
		currentQuestionNo++
		
		
		if (currentQuestionNo == maxNoOfQuestions) {
			findViewById<IconicsButton>(R.id.next_mcq_btn).text = "Finish"
			findViewById<IconicsButton>(R.id.next_mcq_btn).setBackgroundResource(R.drawable.mcq_option_right)
		}
		setQuestionAt(currentQuestionNo)
		updateCounter()
		
		// Requests the ad when three questions remain; with 25 questions, loading starts on
		// reaching 22. currentQuestionNo is at least 2 here, so with four or fewer questions no ad
		// is ever requested.
		if (currentQuestionNo == maxNoOfQuestions - 3) {
			if (this::mInterstitialAd.isInitialized) {
				val adRequest = AdRequest.Builder().build()
				mInterstitialAd.loadAd(adRequest)
			}
		}
	}
	
	private fun openResultActivity() {
		// This activity is not finished, so it stays on the back stack beneath the result screen.
		// maxNoOfQuestions is sent as the total question count.
		val starterIntent = Intent(this@MCQActivity, MCQResultActivity::class.java)
		starterIntent.putExtra(EXTRA_RIGHT_ANSWER_COUNT, rightAnswerCount)
		starterIntent.putExtra(EXTRA_TOTAL_QUESTION_COUNT, maxNoOfQuestions)
		starterIntent.putExtra(ClassActivity.EXTRA_CLASS_ID, idOfClass)
		starterIntent.putExtra(ClassActivity.EXTRA_SATRA_ID, idOfSatra)
		starterIntent.putExtra(ClassActivity.EXTRA_SUBJECT_NAME, subjectName)
		starterIntent.putExtra(BookSelectActivity.EXTRA_SUBJECT_ID, idOfSubject)
		starterIntent.putExtra(BookSelectActivity.EXTRA_CHAPTER_NAME, chapterName)
		startActivity(starterIntent)
	}
	
	private fun setQuestionAt(pos: Int) {
		
		val currentQuestion = questionBank[pos]
		
		val exit: Techniques
		val enter: Techniques
		val exitDuration: Long = 200
		// Going back (previous 5, current 4) slides the question out to the right and in from the
		// left; going forward does the reverse.
		if (previousQuestionNo - currentQuestionNo > 0) {
			exit = Techniques.SlideOutRight
			enter = Techniques.SlideInLeft
		} else {
			exit = Techniques.SlideOutLeft
			enter = Techniques.SlideInRight
		}
		val extraDuration: Long = 100
		// Each option fades out over 300 ms, staggered by 120 ms: option 4 at 0, option 3 at 120,
		// option 2 at 240 and option 1 at 360 ms. All are hidden by about 660 ms.
		val animationDuration = exitDuration + extraDuration
		
		
		YoYo.with(Techniques.FadeOutDown)
			.duration(animationDuration)
			.playOn(findViewById<LinearLayout>(R.id.option_4_wrapper))
		YoYo.with(Techniques.FadeOutDown)
			.duration(animationDuration)
			.delay(2 * animationDuration / 5)
			.playOn(findViewById<LinearLayout>(R.id.option_3_wrapper))
		YoYo.with(Techniques.FadeOutDown)
			.duration(animationDuration)
			.delay((4 * animationDuration / 5))
			.playOn(findViewById<LinearLayout>(R.id.option_2_wrapper))
		YoYo.with(Techniques.FadeOutDown)
			.duration(animationDuration)
			.delay((6 * animationDuration / 5))
			.withListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				// Runs when option 1's fade ends, after every option is out of view, so all four
				// backgrounds and texts are swapped while hidden. The selection flags are nullable
				// and unwrapped with !!, so a null flag throws here.
				override fun onAnimationEnd(animation: Animator) {
					// A selected option is green if it is the answer and red otherwise. An option
					// never selected gets the plain background.
					if (currentQuestion!!.option1Selected!!) {
						if (currentQuestion.answerId == 1) {
							findViewById<LinearLayout>(R.id.option_1_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
						} else {
							findViewById<LinearLayout>(R.id.option_1_wrapper).setBackgroundResource(R.drawable.mcq_option_wrong)
						}
					} else {
						findViewById<LinearLayout>(R.id.option_1_wrapper).setBackgroundResource(R.drawable.mcq_option)
					}
					if (currentQuestion.option2Selected!!) {
						if (currentQuestion.answerId == 2) {
							findViewById<LinearLayout>(R.id.option_2_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
						} else {
							findViewById<LinearLayout>(R.id.option_2_wrapper).setBackgroundResource(R.drawable.mcq_option_wrong)
						}
					} else {
						findViewById<LinearLayout>(R.id.option_2_wrapper).setBackgroundResource(R.drawable.mcq_option)
					}
					if (currentQuestion.option3Selected!!) {
						if (currentQuestion.answerId == 3) {
							findViewById<LinearLayout>(R.id.option_3_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
						} else {
							findViewById<LinearLayout>(R.id.option_3_wrapper).setBackgroundResource(R.drawable.mcq_option_wrong)
						}
					} else {
						findViewById<LinearLayout>(R.id.option_3_wrapper).setBackgroundResource(R.drawable.mcq_option)
					}
					if (currentQuestion.option4Selected!!) {
						if (currentQuestion.answerId == 4) {
							findViewById<LinearLayout>(R.id.option_4_wrapper).setBackgroundResource(R.drawable.mcq_option_right)
						} else {
							findViewById<LinearLayout>(R.id.option_4_wrapper).setBackgroundResource(R.drawable.mcq_option_wrong)
						}
					} else {
						findViewById<LinearLayout>(R.id.option_4_wrapper).setBackgroundResource(R.drawable.mcq_option)
					}
					findViewById<GujaratiFontRegular>(R.id.option_1_option).text = Html.fromHtml(questionBank[pos]!!.option1)
					findViewById<GujaratiFontRegular>(R.id.option_2_option).text = Html.fromHtml(questionBank[pos]!!.option2)
					findViewById<GujaratiFontRegular>(R.id.option_3_option).text = Html.fromHtml(questionBank[pos]!!.option3)
					findViewById<GujaratiFontRegular>(R.id.option_4_option).text = Html.fromHtml(questionBank[pos]!!.option4)
				}
				
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			})
			.playOn(findViewById<LinearLayout>(R.id.option_1_wrapper))
		
		// The fade-ins start at 700, 820, 940 and 1060 ms, after the 660 ms fade-outs and the
		// content swap, so the new content rises in top to bottom.
		YoYo.with(Techniques.FadeInUp)
			.duration(300)
			.delay(700)
			.playOn(findViewById<LinearLayout>(R.id.option_1_wrapper))
		
		YoYo.with(Techniques.FadeInUp)
			.duration(300)
			.delay(820)
			.playOn(findViewById<LinearLayout>(R.id.option_2_wrapper))
		
		YoYo.with(Techniques.FadeInUp)
			.duration(300)
			.delay(940)
			.playOn(findViewById<LinearLayout>(R.id.option_3_wrapper))
		
		YoYo.with(Techniques.FadeInUp)
			.duration(300)
			.delay(1060)
			.playOn(findViewById<LinearLayout>(R.id.option_4_wrapper))
		
		
		
		
		// The question text changes when the 200 ms exit slide ends. The enter slide starts after
		// the same 200 ms delay and runs for 300 ms.
		YoYo.with(exit)
			.duration(exitDuration)
			.withListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}
				
				override fun onAnimationEnd(animation: Animator) {
					findViewById<GujaratiFontRegular>(R.id.question).text = Html.fromHtml(questionBank[pos]!!.question)
				}
				
				override fun onAnimationCancel(animation: Animator) {}
				override fun onAnimationRepeat(animation: Animator) {}
			}).playOn(findViewById<GujaratiFontRegular>(R.id.question))
		YoYo.with(enter)
			.duration(exitDuration + extraDuration)
			.delay(exitDuration)
			.playOn(findViewById<GujaratiFontRegular>(R.id.question))
	}
	
	private fun updateCounter() {
		// Shows the position as current over total, for example 4/25.
		findViewById<GujaratiFontRegular>(R.id.mcq_question_counter).text = "$currentQuestionNo/$maxNoOfQuestions"
	}
    
    private fun getQuestionData() {
        // Questions are always requested in random order.
        val isRandom = true
        
        API.getMCQFor(this, idOfClass, idOfSatra, idOfSubject, idOfChapter, this.maxNoOfQuestions, isRandom, object : FutureCallback<JsonArray> {
            override fun onCompleted(e: Exception?, array: JsonArray?) {
                if (e == null) {
                    (this@MCQActivity).maxNoOfQuestions = array!!.size()
                    (0 until array.size()).forEach {
                        Log.d(TAG, it.toString())
                        val obj = array[it].asJsonObject
                        // Keys are shifted by one so the first question sits under key 1, the key
                        // that setupInitialQuestionData and the counter use.
                        questionBank.put(it + 1, SingleMCQ(obj["id"].asInt, obj["question"].asString, obj["option_1"].asString, obj["option_2"].asString, obj["option_3"].asString, obj["option_4"].asString, obj["answer_no"].asInt))
                        // Runs once per stored question, and each run redraws question 1 and
                        // resets the listeners and position. An empty reply never runs it, leaving
                        // the screen without question text or listeners.
                        setupInitialQuestionData()
                    }
                } else {
                    // The retry button restarts this activity with the same intent, so the same
                    // extras drive a new fetch.
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                    (findViewById<GujaratiFontButton>(R.id.retry_button)).setOnClickListener {
                        finish()
                        startActivity(getIntent())
                    }
                    (findViewById<GujaratiFontRegular>(R.id.question)).text = "Network Error"
                    (findViewById<GujaratiFontRegular>(R.id.option_1_option)).text = "–"
                    (findViewById<GujaratiFontRegular>(R.id.option_2_option)).text = "–"
                    (findViewById<GujaratiFontRegular>(R.id.option_3_option)).text = "–"
                    (findViewById<GujaratiFontRegular>(R.id.option_4_option)).text = "–"
                    e.printStackTrace()
                }
            }
        })
    }
	
	
	fun setupInitialQuestionData() {
		// A blank chapter name shows a fixed Gujarati label in place of a chapter title.
		if (chapterName != null && !chapterName!!.equals("", ignoreCase = true)) {
			findViewById<GujaratiFontRegular>(R.id.mcq_chapter_name).text = chapterName
		} else {
			findViewById<GujaratiFontRegular>(R.id.mcq_chapter_name).text = "તમામ ચેપ્ટર"
		}
		// The title combines the class id, subject name and term id.
		findViewById<GujaratiFontRegular>(R.id.mcq_title).text = " ધોરણ: $idOfClass $subjectName સત્ર: $idOfSatra"
		findViewById<GujaratiFontRegular>(R.id.mcq_question_counter).text = "1/$maxNoOfQuestions"
		findViewById<GujaratiFontRegular>(R.id.question).text = Html.fromHtml(questionBank[1]!!.question)
		findViewById<GujaratiFontRegular>(R.id.option_1_option).text = Html.fromHtml(questionBank[1]!!.option1)
		findViewById<GujaratiFontRegular>(R.id.option_2_option).text = Html.fromHtml(questionBank[1]!!.option2)
		findViewById<GujaratiFontRegular>(R.id.option_3_option).text = Html.fromHtml(questionBank[1]!!.option3)
		findViewById<GujaratiFontRegular>(R.id.option_4_option).text = Html.fromHtml(questionBank[1]!!.option4)
		
		// Must equal the key shown above, because onNextPressed and onOptionClicked both read
		// questionBank at this position.
		currentQuestionNo = 1
		
		
		// Listeners are attached only once data exists; before that, the buttons and options do
		// nothing.
		findViewById<IconicsButton>(R.id.next_mcq_btn).setOnClickListener { onNextPressed() }
		findViewById<IconicsButton>(R.id.previous_mcq_btn).setOnClickListener { onPreviousPressed() }
		findViewById<LinearLayout>(R.id.option_1_wrapper).setOnClickListener { view -> onOptionClicked(1, view) }
		findViewById<LinearLayout>(R.id.option_2_wrapper).setOnClickListener { view -> onOptionClicked(2, view) }
		findViewById<LinearLayout>(R.id.option_3_wrapper).setOnClickListener { view -> onOptionClicked(3, view) }
		findViewById<LinearLayout>(R.id.option_4_wrapper).setOnClickListener { view -> onOptionClicked(4, view) }
	}
	
	private fun changeStatusBarColor() {
		// Status bar coloring requires API 21 or higher; older devices keep the theme default.
		if (Build.VERSION.SDK_INT >= 21) {
			val window = window
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = resources.getColor(R.color.accent_2_dark)
		}
	}
	
	private fun confirmExit() {
		//Fonts
		val typeface = Typeface.createFromAsset(assets, "fonts/HindVadodara-Regular.ttf")
		val title = TextView(this)
		
		//Alert Dialog
		val dialog = AlertDialog.Builder(this).setMessage(R.string.exit_confirm_mcq).setCustomTitle(title).setPositiveButton("YES") { _, _ -> finish() }.setNegativeButton("NO", null).show()
		val messageText = dialog.findViewById<View>(android.R.id.message) as TextView
		messageText.typeface = typeface
	}
	
	override fun onDestroy() {
		// The loaded sounds go with the quiz.
		sp.release()
		super.onDestroy()
	}
	
	override fun onBackPressed() {
		// Back goes through the same confirmation as the close icon instead of leaving
		// immediately.
		confirmExit()
	}
	
	fun reportMCQ() {
		try {
			val reportDialog = AlertDialog.Builder(this)
			// A one-element array lets the choice lambda store the picked index. It stays -1 if
			// Report is pressed without a choice, and that -1 is sent as it is.
			val selected = intArrayOf(-1)
			reportDialog
				.setTitle("Report This Question")
				.setSingleChoiceItems(R.array.mcq_report_option, -1) { di, i -> selected[0] = i }
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Report") { di, i ->
					try {
						// Reports whichever question is on screen when Report is pressed, using
						// its server id and the chosen index.
						sendReportMCQ(questionBank[currentQuestionNo]!!.id, selected[0])
					} catch (e1: Exception) {
						e1.printStackTrace()
						// No question is loaded, so no report goes out.
						Toast.makeText(this, "Please Check Your Network or Try Again Later.", Toast.LENGTH_LONG).show()
					}
				}
			reportDialog.show()
			
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
	}
	
	fun sendReportMCQ(mcq_id: Int, report_type: Int) {
		// Sends a request to the report endpoint with the question id and report type as path
		// segments, and gives up after 8 seconds.
		Ion.with(this)
			.load(API.REPORT_MCQ_ENDPOINT + "/" + mcq_id.toString() + "/" + report_type.toString())
			.setTimeout(8000)
			.asJsonObject()
			.setCallback({ e, result ->
				if (e == null) {
					// Any reply without an error counts as success; the response body is not
					// inspected.
					Global.showDialog(this@MCQActivity, getString(R.string.report_mcq_success))
				} else {
					Toast.makeText(this@MCQActivity, "Please Check Your Network or Try Again Later.", Toast.LENGTH_LONG).show()
				}
			})
	}
	
	
	
	companion object {
		
		/**
		 * Extra keys read by MCQResultActivity and by whatever starts this activity with a
		 * question count.
		 */
		internal val EXTRA_TOTAL_QUESTION_COUNT = "extra_total_question_count"
		internal val EXTRA_RIGHT_ANSWER_COUNT = "extra_right_answer_count"
		internal val EXTRA_NO_OF_MCQ_TO_FETCH = "extra_no_of_mcq_to_fetch"
		
		internal val TAG = "MCQActivity"
		
		internal val GAME_TYPE_ANSWER_ON_SPOT = 1
		internal val GAME_TYPE_ANSWER_AFTER_OVER = 2
	}
	
	
}
