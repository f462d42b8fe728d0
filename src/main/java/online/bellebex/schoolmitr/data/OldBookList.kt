package online.bellebex.schoolmitr.data

import online.bellebex.schoolmitr.SingleBookClass

/**
 * Old books kept for a class, keyed by class id. A class without a key has no old books.
 */
class OldBookList {
    val array = HashMap<Int, ArrayList<SingleBookClass>>()
}
