/*
 * Plain holder for one class entry: id, name, two nullable availability flags and a semester
 * count. The four-argument constructor sets the semester count to 1.
 */
package online.bellebex.schoolmitr;

public class Dhoran {

    public int id;
    public String name;
    /**
     * These flags are boxed Boolean, so they can be null, unlike noOfSemester.
     */
    public Boolean bookAvailable;
    public Boolean MCQAvailable;
    /**
     * Below 2 the class screen shows no semester tabs.
     */
    public int noOfSemester;

    public Dhoran(int id, String name, Boolean bookAvailable, Boolean MCQAvailable, int noOfSemester) {
        this.id = id;
        this.name = name;
        this.bookAvailable = bookAvailable;
        this.MCQAvailable = MCQAvailable;
        this.noOfSemester = noOfSemester;
    }

    public Dhoran(int id, String name, Boolean bookAvailable, Boolean MCQAvailable) {
        // Defaulting to 1 semester keeps the class screen without semester tabs.
        this(id, name, bookAvailable, MCQAvailable, 1);
    }
}
