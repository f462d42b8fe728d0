/*
 * Draws the periodic table on a canvas and maps taps back to elements. onMeasure sets cellSize
 * from the width. onDraw and elementAt both turn an atomic number into a row and column with
 * cellOf, and then into the shared rect with setCellRect, so drawing and hit testing use the same
 * geometry. A tap lifted inside an element's rect calls performClick and then the registered
 * listener. cellSize stays zero until the first measure.
 */
package online.bellebex.schoolmitr.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import online.bellebex.schoolmitr.data.PeriodicElement
import online.bellebex.schoolmitr.data.PeriodicTableData

/**
 * Draws all 118 elements in the 18-column table, with the lanthanoids and actinoids in two rows
 * below it. Cells fill the given width; with no width limit (in a HorizontalScrollView) each cell
 * is DEFAULT_CELL_DP wide.
 */
class PeriodicTable @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface IElementClickListener {
        fun OnElementClick(element: PeriodicElement)
    }

    companion object {
        private const val COLUMNS = 18
        // Seven periods, half a row of space, then the two f-block rows.
        private const val ROWS = 9.5f
        /**
         * Cell width in dp, used only when the parent leaves the width unspecified.
         */
        private const val DEFAULT_CELL_DP = 40
    }

    /**
     * Source of the elements. They are read by index 0 to 117, and each one's position comes from
     * its number, not from its index.
     */
    private val data = PeriodicTableData()
    private var listener: IElementClickListener? = null
    /**
     * Side of one square cell in pixels, set in onMeasure. Every size in drawing and hit testing
     * scales from it.
     */
    private var cellSize = 0f
    /**
     * One rect is reused for every cell. setCellRect overwrites it, so it holds only the last cell
     * set, whether that was set by drawing or by a tap lookup.
     */
    private val rect = RectF()
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val symbolPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    fun setElementClickListener(listener: IElementClickListener) {
        this.listener = listener
    }

    // Row and column of an atomic number. Rows 8 and 9 are the lanthanoid and actinoid rows.
    private fun cellOf(n: Int): Pair<Int, Int> = when (n) {
        // Columns are zero-based. Examples: 5 gives row 1, column 12; 57 gives row 8, column 2; 72
        // gives row 5, column 3, next to the placeholder in column 2. The else branch puts 104 to
        // 118 in row 6, columns 3 to 17.
        1 -> 0 to 0
        2 -> 0 to 17
        in 3..4 -> 1 to n - 3
        in 5..10 -> 1 to n + 7
        in 11..12 -> 2 to n - 11
        in 13..18 -> 2 to n - 1
        in 19..36 -> 3 to n - 19
        in 37..54 -> 4 to n - 37
        in 55..56 -> 5 to n - 55
        in 57..71 -> 8 to n - 55
        in 72..86 -> 5 to n - 69
        in 87..88 -> 6 to n - 87
        in 89..103 -> 9 to n - 87
        else -> 6 to n - 101
    }

    /**
     * Rows 8 and 9 move up half a cell, so the f-block starts 7.5 cells down and half a row of
     * space stays under row 6. With cellSize 60 and no padding, row 8 spans 450 to 510 before the
     * gap. The gap of 4% on each side shrinks the rect, so neighbouring cells never touch and a
     * tap on a gap hits nothing.
     */
    private fun setCellRect(row: Int, column: Int) {
        val gap = cellSize * 0.04f
        val left = paddingLeft + column * cellSize
        val top = paddingTop + (if (row >= 8) row - 0.5f else row.toFloat()) * cellSize
        rect.set(left + gap, top + gap, left + cellSize - gap, top + cellSize - gap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified width, as inside a horizontal scroll, gives 18 cells of 40 dp: at density
        // 2 that is 1440 px plus padding. Any other mode takes the offered size, including
        // AT_MOST.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            (COLUMNS * DEFAULT_CELL_DP * resources.displayMetrics.density).toInt() + paddingLeft + paddingRight
        else
            MeasureSpec.getSize(widthMeasureSpec)
        // Example: a width of 1080 with no padding gives a cellSize of 60 and a wanted height of
        // 570, which resolveSize then fits to the height spec.
        cellSize = (width - paddingLeft - paddingRight) / COLUMNS.toFloat()
        val height = (cellSize * ROWS).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Text scales with the cell: at a cellSize of 60 the symbol is 25.2 px and the number is
        // 14.4 px.
        symbolPaint.textSize = cellSize * 0.42f
        numberPaint.textSize = cellSize * 0.24f

        // Group 3 of periods 6 and 7 points to the rows below.
        drawCell(canvas, 5, 2, PeriodicTableData.ELEMENT_TYPE_LANTHANOIDS, "57-71", null)
        drawCell(canvas, 6, 2, PeriodicTableData.ELEMENT_TYPE_ACTINOIDS, "89-103", null)

        // No element maps to row 5 or row 6 at column 2, so the two placeholder cells are never
        // drawn over, and elementAt finds nothing there.
        for (i in 0 until 118) {
            val element = data.getSingleElement(i)
            val (row, column) = cellOf(element.number)
            drawCell(canvas, row, column, element.type, element.number.toString(), element.symbol)
        }
    }

    /**
     * A null symbol marks a placeholder. Its range label uses a baseline textSize/3 below the
     * centre, so the digits sit near the middle of the cell. Otherwise the number's baseline is
     * 28% down from the rect's top and the symbol's is 74% down.
     */
    private fun drawCell(canvas: Canvas, row: Int, column: Int, type: Int, number: String, symbol: String?) {
        setCellRect(row, column)
        cellPaint.color = PeriodicTableData.getElementTypeColor(type)
        // Corner radius is 6% of the cell, so the rounding scales with the table.
        canvas.drawRoundRect(rect, cellSize * 0.06f, cellSize * 0.06f, cellPaint)
        if (symbol == null) {
            canvas.drawText(number, rect.centerX(), rect.centerY() + numberPaint.textSize / 3, numberPaint)
        } else {
            canvas.drawText(number, rect.centerX(), rect.top + cellSize * 0.28f, numberPaint)
            canvas.drawText(symbol, rect.centerX(), rect.top + cellSize * 0.74f, symbolPaint)
        }
    }

    /**
     * Linear search over all 118 elements that rebuilds each rect. It returns null for gaps,
     * placeholders and padding. It leaves rect set to the last cell tried; onDraw sets rect again
     * for each cell before drawing it.
     */
    private fun elementAt(x: Float, y: Float): PeriodicElement? {
        for (i in 0 until 118) {
            val element = data.getSingleElement(i)
            val (row, column) = cellOf(element.number)
            setCellRect(row, column)
            if (rect.contains(x, y)) return element
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the lift is acted on. Returning true for every action consumes the gesture, which
        // is what lets ACTION_UP arrive after ACTION_DOWN. A lift inside an element fires
        // performClick, then the listener if one is set.
        if (event.action == MotionEvent.ACTION_UP) {
            val element = elementAt(event.x, event.y)
            if (element != null) {
                performClick()
                listener?.OnElementClick(element)
            }
        }
        return true
    }

    /**
     * Only defers to View.performClick, which runs any OnClickListener set on the view and sends
     * the accessibility click event.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }
}
