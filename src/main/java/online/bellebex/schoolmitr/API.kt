/*
 * Wraps each remote content query as a single asynchronous HTTP GET. Each function builds a URL
 * from API_ENDPOINT, or API_ENDPOINT_V2 for book resources, and adds its arguments. It then starts
 * an Ion request bound to the given Context, applies API_TIMEOUT, parses the body as a JSON object
 * or array, and hands the outcome to the caller's FutureCallback. No state is kept between calls.
 * The callback's type parameter must match the JSON shape each function asks Ion for.
 */
package online.bellebex.schoolmitr

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion

object API {
    /**
     * Base for every path below except getResourcesForBook. The version segment is already part of
     * the string, so each path is appended after a slash.
     */
    val API_ENDPOINT = "http://api.learning.example/v1"
    val API_ENDPOINT_V2 = "http://api.learning.example/v2"
    private const val TAG = "SchoolMitrAPI"
    /**
     * Passed to Ion's setTimeout, which takes milliseconds, so each request waits up to 15
     * seconds. After that the failure reaches the callback as an exception.
     */
    val API_TIMEOUT = 15000
    /**
     * Built from API_ENDPOINT when the object is first initialised, so it always follows that
     * base.
     */
    val REPORT_MCQ_ENDPOINT = "$API_ENDPOINT/mcq/gseb/report"


    /**
     * Expects a JSON object body. A body that is not an object reaches futureCallback as an
     * exception instead of a result, just like a network error or a timeout.
     */
    fun getRemoveAdsText(context: Context, futureCallback: FutureCallback<JsonObject>) {
        val t = "$API_ENDPOINT/purchase/remove_ads_details"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonObject()
            .setCallback(futureCallback)
    }

    /**
     * The standard and term ids become consecutive path segments. For example, 8 and 1 give
     * .../mcq/gseb/book-list/8/1.
     */
    fun getMCQBookListFor(context: Context, standardId: Int, satraId: Int, futureCallback: FutureCallback<JsonArray>){
        val t = "$API_ENDPOINT/mcq/gseb/book-list/$standardId/$satraId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * Extends the book-list path with the book id, so the three ids must be passed in standard,
     * term, book order.
     */
    fun getChapterListFor(context: Context, standardId: Int, satraId: Int, bookId: Int, futureCallback: FutureCallback<JsonArray>){
        val t = "$API_ENDPOINT/mcq/gseb/chapter-list/$standardId/$satraId/$bookId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * The argument names differ from the query keys: idOfClass goes to standard_id and idOfSatra
     * to semester_no. For example, 10, 1, subject 5, chapter 0, limit 20 and random true give
     * ...get/?standard_id=10&semester_no=1&subject_id=5&limit=20&random=1.
     */
    fun getMCQFor(context: Context, idOfClass: Int, idOfSatra: Int, idOfSubject: Int, idOfChapter: Int, limit: Int, isRandom: Boolean, futureCallback: FutureCallback<JsonArray>) {
        var t = "$API_ENDPOINT/mcq/gseb/get/?standard_id=$idOfClass&semester_no=$idOfSatra&subject_id=$idOfSubject&limit=$limit"
        // Zero means no chapter filter. The chapter_id parameter is left off, so the query covers
        // the whole subject.
        if(idOfChapter != 0) t += "&chapter_id=$idOfChapter"
        // The random parameter is appended only when isRandom is true. False sends no random
        // parameter at all.
        if(isRandom) t += "&random=1"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getAllBalshrushtti(context: Context, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/balshrushti/all"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getAllNews(context: Context, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/gseb_news/all"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * The last segment is the literal word year, while getOldPaperListByYear puts the numeric year
     * in that same slot. A numeric year must therefore not be passed here.
     */
    fun getOldPaperYearList(context: Context, stdId: Int, semNo: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/old-paper/$stdId/$semNo/year"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * Takes the same standard and semester segments as the year list, with one of the years it
     * returned in place of the word year.
     */
    fun getOldPaperListByYear(context: Context, stdId: Int, semNo: Int, year: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/old-paper/$stdId/$semNo/$year"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getEssayByStd(context: Context, stdId: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/essay/std/$stdId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * lang is placed into the path exactly as given, so the caller supplies the form the path
     * expects.
     */
    fun getEssayByStdAndLanguage(context: Context, stdId: Int, lang: String, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/essay/std/$stdId/$lang"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getEssayById(context: Context, id: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/essay/single/$id"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * Three path segments in standard, semester, stream order. The stream is sent as its integer
     * value.
     */
    fun getBookByStdSem(context: Context, standardId: Int, semesterNo: Int, stream: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/gseb_book/$standardId/$semesterNo/$stream"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * chapterId is a String and goes into the path unchanged, unlike the Int ids used elsewhere.
     */
    fun getVideosByChapterId(context: Context, chapterId: String, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/videos/$chapterId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    /**
     * One of the few calls that expects a JSON object rather than an array, so the callback must
     * be typed for JsonObject.
     */
    fun getVideosForFullBook(context: Context, standardId: String, subjectId: String, futureCallback: FutureCallback<JsonObject>) {
        val t = "$API_ENDPOINT/videos/$standardId/$subjectId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonObject()
            .setCallback(futureCallback)
    }

    /**
     * The only request built on API_ENDPOINT_V2. It also returns a JSON object.
     */
    fun getResourcesForBook(context: Context, bookId: Int, futureCallback: FutureCallback<JsonObject>) {
        val t = "$API_ENDPOINT_V2/available/book_resources/$bookId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonObject()
            .setCallback(futureCallback)
    }

    /**
     * After standard and semester, the path ends with the fixed segment all.
     */
    fun getBlueprintByStd(context: Context, stdId: Int, semNo: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/blueprint/$stdId/$semNo/all"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getCredit(context: Context, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/credit/all"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }

    fun getGuideListByChapter(context: Context, chapterId: Int, futureCallback: FutureCallback<JsonArray>) {
        val t = "$API_ENDPOINT/guide/$chapterId"
        Ion.with(context)
            .load(t)
            .setTimeout(API_TIMEOUT)
            .asJsonArray()
            .setCallback(futureCallback)
    }
}
