/*
 * One element: PeriodicTable labels its cell with number and symbol and colours the cell by type.
 */
package online.bellebex.schoolmitr.data

class PeriodicElement(var number: Int, var symbol: String, var name: String, var type: Int)
