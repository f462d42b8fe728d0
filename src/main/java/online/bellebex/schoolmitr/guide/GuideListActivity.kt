/*
 * Loads the guide questions for one chapter from the server and shows them in a single list where
 * each question row is followed by its sub-question rows. onCreate runs init first, which reads
 * the chapter from the intent, builds the toolbar and attaches an empty adapter with one shared
 * click listener. It then runs loadGuide, which fills that adapter and two lookup maps keyed by
 * question id. Row clicks either expand or collapse a short answer or the option block, open a
 * long-answer screen, or share a question. Sharing reads the lookup maps through prepareShare, so
 * it only works for questions that loadGuide has already stored.
 */
package online.bellebex.schoolmitr.guide

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.gson.JsonArray
import com.koushikdutta.async.future.FutureCallback
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import com.pacific.adapter.AdapterUtil
import com.pacific.adapter.RecyclerAdapter

import java.io.Serializable

import online.bellebex.schoolmitr.API
import online.bellebex.schoolmitr.Global
import online.bellebex.schoolmitr.GujaratiFontButton
import online.bellebex.schoolmitr.R
import online.bellebex.schoolmitr.data.ChapterSingle
import online.bellebex.schoolmitr.data.GuideMixList
import online.bellebex.schoolmitr.data.GuideQuestion
import online.bellebex.schoolmitr.data.GuideSubQuestion

class GuideListActivity : AppCompatActivity() {

    /**
     * Question id to question, filled by loadGuide and read by prepareShare to get the header line
     * of the shared text.
     */
    var questionList:HashMap<Int, GuideQuestion> = HashMap()
    /**
     * Question id to its sub-questions, keyed by sub-question id; prepareShare walks the inner
     * map's keys in HashMap iteration order to build the shared answer lines.
     */
    var subQuestionList:HashMap<Int, HashMap<Int, GuideSubQuestion>> = HashMap()
    lateinit var rv: RecyclerView
    lateinit var adapter: RecyclerAdapter
    /**
     * Assigned only in init; setupToolbar and loadGuide both read it, so they must not run before
     * init.
     */
    private lateinit var cs:ChapterSingle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_list)

        // init must come first because loadGuide uses cs.id and adds rows to the adapter that init
        // creates.
        init()
        loadGuide()
    }

    fun setupToolbar() {
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // Depends on cs, which init assigns just before calling this method.
        mToolbar.title = resources.getString(R.string.exercise)+": "+cs.name
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {

            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        Global.applyFontForToolbarTitle(this)
    }

    fun init(){
        // The chapter comes from the intent extra; if the extra is absent or of another type, the
        // cast throws and the screen does not start.
        cs = intent.getSerializableExtra("extra_chapter_single") as ChapterSingle
        setupToolbar()
        val pv = findViewById<CircularProgressView>(R.id.progress_loading)
        // The spinner stays visible until loadGuide's callback hides it, which every branch of
        // that callback does.
        pv.visibility = View.VISIBLE

        rv = findViewById<View>(R.id.recyclerView) as RecyclerView
        rv.layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.empty_divider)
        // DividerItemDecoration.setDrawable takes a non-null drawable, so the lookup result is
        // forced non-null here.
        itemDecoration.setDrawable(divider!!)
        rv.addItemDecoration(itemDecoration)
        adapter = RecyclerAdapter()
        // One listener serves every row and every clickable child; it branches on the clicked
        // view's id rather than on the row's position.
        adapter.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val holder = AdapterUtil.getHolder(v)
                // Every adapter item is a GuideMixList; menu clicks use its qItem and sub-question
                // clicks use its subQItem, so each branch reads only the field that its row type
                // sets.
                val it = holder.item as GuideMixList
                val accentColor = resources.getColor(R.color.cat_guide)
                when (v.id) {
                    R.id.menu ->
                    {
                        // The ContextThemeWrapper applies the guide popup style to this menu
                        // without changing the activity theme.
                        val popup = PopupMenu(
                            ContextThemeWrapper(
                                this@GuideListActivity,
                                R.style.Cat_Guide_PopupMenu
                            ), v
                        )
                        //inflating menu from xml resource
                        popup.inflate(R.menu.menu_overflow_guide_question)

                        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                                when (menuItem.itemId) {
                                    // The share text is built from the lookup maps by question id;
                                    // loadGuide stores an entry for each question row it adds, so
                                    // a row's id is always found.
                                    R.id.action_share -> Global.shareTextWithAppLink(
                                        this@GuideListActivity,
                                        prepareShare(it.qItem.id),
                                        "Share"
                                    )
                                    R.id.action_share_whatsapp -> Global.shareTextWithAppLinkOnWhatsApp(
                                        this@GuideListActivity,
                                        prepareShare(it.qItem.id)
                                    )
                                }
                                // Returning true marks every menu click as handled, including ids
                                // that neither branch matches.
                                return true
                            }
                        })

                        //displaying the popup
                        popup.show()
                    }
                    R.id.sub_question_wrapper ->
                    {
                        // The sub-question type picks the behaviour: the two LINE types toggle the
                        // answer text, OPTION toggles the option block, and any other value,
                        // including unknown ones, opens the long-answer screen.
                        when(it.subQItem.question_type)
                        {
                            "LINE_1",
                            "LINE_23" ->{
                                val optionWrapper = AdapterUtil.findView(holder.itemView, R.id.answer) as TextView
                                val expandButton = AdapterUtil.findView(holder.itemView, R.id.expand_button) as IconicsImageView
                                // Acts as a toggle: a visible answer is hidden and its chevron
                                // points down, while a hidden one is shown and its chevron points
                                // up.
                                if(optionWrapper.visibility==View.VISIBLE)
                                {
                                    expandButton.icon = IconicsDrawable(this@GuideListActivity, "cmd-chevron-down" ).color(accentColor)
                                    optionWrapper.visibility = View.GONE
                                }
                                else
                                {
                                    expandButton.icon = IconicsDrawable(this@GuideListActivity, "cmd-chevron-up" ).color(accentColor)
                                    optionWrapper.visibility = View.VISIBLE
                                }
                            }
                            "OPTION" ->{
                                val optionWrapper = AdapterUtil.findView(holder.itemView, R.id.option_wrapper) as LinearLayout
                                val expandButton = AdapterUtil.findView(holder.itemView, R.id.expand_button) as IconicsImageView
                                // Same toggle as the LINE case, applied to the option block
                                // instead of the answer text.
                                if(optionWrapper.visibility==View.VISIBLE)
                                {
                                    expandButton.icon = IconicsDrawable(this@GuideListActivity, "cmd-chevron-down" ).color(accentColor)
                                    optionWrapper.visibility = View.GONE
                                }
                                else
                                {
                                    expandButton.icon = IconicsDrawable(this@GuideListActivity, "cmd-chevron-up" ).color(accentColor)
                                    optionWrapper.visibility = View.VISIBLE
                                }
                            }
                            else -> {
                                val intent = Intent(this@GuideListActivity, GuideLongAnswerActivity::class.java)
                                // Passes the whole row object to the next screen; the cast
                                // requires GuideMixList to be Serializable.
                                intent.putExtra("extra_guide_mix_single", it as Serializable)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        })
        rv.adapter = adapter

        // Retry finishes this screen and starts it again with the same intent, so the chapter
        // extra is reused and loadGuide runs again from the start.
        findViewById<GujaratiFontButton>(R.id.retry_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                startActivity(intent)
            }
        })
    }

    fun loadGuide() {
        // The chapter id is converted to Int for the request; the callback receives either an
        // exception or a JSON array.
        API.getGuideListByChapter(this, cs.id.toInt(), object: FutureCallback<JsonArray> {
            override fun onCompleted( e: Exception?,  result: JsonArray?) {
                // A null exception is taken as success, and result is then forced non-null.
                if (e == null) {
                    if(result!!.size() > 0) {

                        var qSingle:GuideMixList
                        var question: GuideQuestion
                        var subQuestion: GuideSubQuestion
                        // The adapter gets a flat list: each question row, then its sub-question
                        // rows, in server order. The click handler tells them apart by the clicked view's id.
                        for (i in 0 until result.size()) {
                            qSingle = GuideMixList()
                            // Each element must be an object that holds every field read below. A
                            // missing key makes get return null and throws, and a JSON null in a
                            // non-nullable field fails on conversion.
                            val obj = result[i].asJsonObject
                            question = GuideQuestion()
                            question.id = obj["id"].asInt
                            question.question = obj["question"].asString
                            question.index_no = obj["index_no"].asInt
                            question.page_no = obj["page_no"].asInt
                            question.chapter_id = obj["chapter_id"].asInt
                            qSingle.viewType = "question"
                            qSingle.qItem = question
                            adapter.add(qSingle)
                            questionList[question.id] = question
                                // sub_questions must be present as an array; an empty array still
                                // produces an empty map for this question.
                                val sqObj = obj["sub_questions"].asJsonArray
                                var sqMap:HashMap<Int, GuideSubQuestion> = HashMap()
                                for (j in 0 until sqObj.size()) {
                                    qSingle = GuideMixList()
                                    subQuestion = GuideSubQuestion()
                                    val sqItem = sqObj[j].asJsonObject
                                    subQuestion.id = sqItem["id"].asInt
                                    subQuestion.sub_question = sqItem["sub_question"].asString
                                    subQuestion.question_type = sqItem["question_type"].asString
                                    subQuestion.index_no = sqItem["index_no"].asInt
                                    subQuestion.page_no = sqItem["page_no"].asInt
                                    // These six fields may be JSON null and become Kotlin null;
                                    // prepareShare handles a null answer and null options.
                                    subQuestion.answer = if(sqItem["answer"].isJsonNull){ null }else{ sqItem["answer"].asString }
                                    subQuestion.option_1 = if(sqItem["option_1"].isJsonNull){ null }else{ sqItem["option_1"].asString }
                                    subQuestion.option_2 = if(sqItem["option_2"].isJsonNull){ null }else{ sqItem["option_2"].asString }
                                    subQuestion.option_3 = if(sqItem["option_3"].isJsonNull){ null }else{ sqItem["option_3"].asString }
                                    subQuestion.option_4 = if(sqItem["option_4"].isJsonNull){ null }else{ sqItem["option_4"].asString }
                                    subQuestion.option_answer_id = if(sqItem["option_answer_id"].isJsonNull){ null }else{ sqItem["option_answer_id"].asInt }
                                    qSingle.viewType = "sub_question"
                                    qSingle.subQItem = subQuestion
                                    adapter.add(qSingle)
                                    sqMap[subQuestion.id] = subQuestion
                                }
                            // The map is stored even when it is empty, so prepareShare's lookup
                            // succeeds for every loaded question.
                            subQuestionList[question.id] = sqMap
                        }

                        // On success the spinner is hidden; an empty array just leaves an empty
                        // list, with no error view shown.
                        val pv = findViewById<CircularProgressView>(R.id.progress_loading)
                        pv.visibility = View.GONE
                    }
                    else
                    {
                        val pv = findViewById<CircularProgressView>(R.id.progress_loading)
                        pv.visibility = View.GONE
                    }
                }
                else
                {
                    // On a request error the error view, which holds the retry button, replaces
                    // the spinner.
                    val pv = findViewById<CircularProgressView>(R.id.progress_loading)
                    pv.visibility = View.GONE
                    val pl =  findViewById<LinearLayout>(R.id.error_view)
                    pl.visibility = View.VISIBLE
                }
                // Runs once after all rows are added, in every branch, so the list redraws a
                // single time per load.
                rv.adapter!!.notifyDataSetChanged()
            }
        });
    }

    /**
     * Builds plain share text for one question, where index is a question id and not a list
     * position. For example, question 3 "Define X" with sub-question 1 of type OPTION, no answer,
     * options a to d and option_answer_id 2 gives "[Q - 3]. Define X", then "(1) …", then the
     * lines "(A) a", "(B) [✓] b", "(C) c" and "(D) d", followed by two blank lines.
     */
    fun prepareShare(index:Int): String{
        val sqMap = subQuestionList[index]
        // Throws if the id was never loaded; the menu only offers ids that come from loaded rows.
        val question = questionList[index]!!
        var text="[Q - ${question.index_no}]. ${question.question}\n"
        for(i:Int in sqMap!!.keys){
            text += "(${sqMap[i]!!.index_no}) ${sqMap[i]!!.sub_question}\n"
            var answer = sqMap[i]!!.answer
            val qType = sqMap[i]!!.question_type
            // Answer text takes priority over the options. A non-OPTION sub-question with an empty
            // answer contributes only its own line.
            if(!answer.isNullOrEmpty()) {
                text += "A. ${sqMap[i]!!.answer}\n"
            } else {
                if(qType == "OPTION") {
                    val answerId = sqMap[i]!!.option_answer_id
                    var options = Array<String>(4) { "" }
                    // A null option becomes the literal text "null" through toString.
                    options[0] = sqMap[i]!!.option_1.toString()
                    options[1] = sqMap[i]!!.option_2.toString()
                    options[2] = sqMap[i]!!.option_3.toString()
                    options[3] = sqMap[i]!!.option_4.toString()
                    // Only values 1 to 4 mark an option; any other value or a null leaves all four
                    // options unmarked.
                    if (answerId != null) {
                        when (answerId) {
                            1 -> {
                                options[0] = "[\u2713] ${options[0]}"
                            }
                            2 -> {
                                options[1] = "[\u2713] ${options[1]}"
                            }
                            3 -> {
                                options[2] = "[\u2713] ${options[2]}"
                            }
                            4 -> {
                                options[3] = "[\u2713] ${options[3]}"
                            }
                        }
                    }
                    text += "(A) ${options[0]}\n"
                    text += "(B) ${options[1]}\n"
                    text += "(C) ${options[2]}\n"
                    text += "(D) ${options[3]}\n"
                }
            }
            // Two line breaks separate each sub-question block from the next.
            text += "\n\n"
        }
        return text
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //menu item selected
        when (item.itemId) {
            // The toolbar's up arrow closes this screen; super is still called for all items.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }


}
