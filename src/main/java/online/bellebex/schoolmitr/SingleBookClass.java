/*
 * Serializable book record used in two ways: as an adapter row bound to cust_book_item, and as an
 * intent extra that NewBookActivity reads back. Fields are filled through setters after the
 * default constructor. Strings start as empty strings and chapterList as an empty ChapterList, so
 * these getters return null only if a setter was given null. Because chapterList is serialized
 * with the book, ChapterList has to be Serializable as well.
 */
package online.bellebex.schoolmitr;

import android.text.TextUtils;
import android.view.View;

import com.pacific.adapter.DefaultBinding;
import com.pacific.adapter.SimpleItem;
import com.pacific.adapter.ViewHolder;

import java.io.Serializable;

import online.bellebex.schoolmitr.data.ChapterList;

/**
 * One textbook of a class. id holds the book's subject id; bookId is the book's own id.
 */
public class SingleBookClass extends SimpleItem implements Serializable {

    private int id;
    private int bookId;
    private int index;
    private int standardId;
    private String bookName = "";
    private int subjectId;
    private int semesterNo;
    /**
     * NewBookActivity adds this to a chapter's page number to find the page in the book file;
     * chapter page 5 with 4 pre-pages is file page 9.
     */
    private int noOfPrePage;
    private int startPageNo;
    /**
     * NewBookActivity ends the last chapter's page range at this page.
     */
    private int totalPage;
    private int stream;
    private int isNcert;
    /**
     * isNcert and isNew have setters but no getters, so nothing here reads them.
     */
    private int isNew;
    private int isOld;
    private String label = "";
    private int editionYear;
    private String displayType = "";
    /**
     * NewBookActivity trims slashes from this path and builds each page image URL from it.
     */
    private String path = "";
    private String viewUrl = "";
    private String downloadURL = "";
    private double downloadSizeMB;
    /**
     * There is no setter, so this list can only be changed through the object that getChapterList
     * returns.
     */
    private ChapterList chapterList = new ChapterList();

    @Override
    public int getLayout() {
        return R.layout.cust_book_item;
    }

    @Override
    public void bind(ViewHolder holder) {
        DefaultBinding binding = (DefaultBinding) holder.binding();
        binding.setText(R.id.book_name, bookName);
        binding.setText(R.id.book_label, label);
        // TextUtils.isEmpty is true for null as well as "", so both hide the label row.
        binding.setVisible(R.id.book_label, TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        // Both the card and its main button report clicks to the adapter's listener.
        holder.attachOnClickListener(R.id.card_wrapper);
        holder.attachOnClickListener(R.id.card_main_btn);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getSemesterNo() {
        return semesterNo;
    }

    public void setSemesterNo(int semesterNo) {
        this.semesterNo = semesterNo;
    }

    public int getNoOfPrePage() {
        return noOfPrePage;
    }

    public void setNoOfPrePage(int noOfPrePage) {
        this.noOfPrePage = noOfPrePage;
    }

    public int getStartPageNo() {
        return startPageNo;
    }

    public void setStartPageNo(int startPageNo) {
        this.startPageNo = startPageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public void setNcert(int isNcert) {
        this.isNcert = isNcert;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * 1 marks a book kept from an earlier syllabus.
     */
    public int getIsOld() {
        return isOld;
    }

    /**
     * This pairs with getIsOld, not with a getOld method.
     */
    public void setOld(int isOld) {
        this.isOld = isOld;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getEditionYear() {
        return editionYear;
    }

    public void setEditionYear(int editionYear) {
        this.editionYear = editionYear;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public double getDownloadSizeMB() {
        return downloadSizeMB;
    }

    public void setDownloadSizeMB(double downloadSizeMB) {
        this.downloadSizeMB = downloadSizeMB;
    }

    /**
     * Returns the held ChapterList, which starts empty.
     */
    public ChapterList getChapterList() {
        return chapterList;
    }
}
