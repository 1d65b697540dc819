package kr.selroren.plepod

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 종이 노트 느낌을 살려 줄마다 가로 밑줄을 그리는 TextView.
 * 본문 텍스트 길이에 상관없이 최소 4줄까지 선을 그림.
 */
class LinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Same look as LinedEditText, but the minimum here is 4 lines, not 5.
     */
    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f
        color = 0xFFDDD6C8.toInt() // #DDD6C8
    }
    private val bounds = Rect()

    override fun onDraw(canvas: Canvas) {
        val count = lineCount

        // 기본 텍스트 라인 아래 선 노출
        for (i in 0 until count) {
            val baseline = getLineBounds(i, bounds)
            // 베이스라인에서 12px 아래에 선을 그림
            canvas.drawLine(
                paddingLeft.toFloat(),
                (baseline + 12).toFloat(),
                (width - paddingRight).toFloat(),
                (baseline + 12).toFloat(),
                linePaint
            )
        }

        // 최소 4줄이 되도록 빈 라인 추가 채우기
        val minLines = 4
        // Example: 1 line of text gives 3 extra lines, each one lineHeight below the previous.
        val extraLines = maxOf(0, minLines - count)
        val lastBaseline: Int
        if (count > 0) {
            lastBaseline = getLineBounds(count - 1, bounds)
        } else {
            // An empty view begins one lineHeight down, so empty lines start at 2 × lineHeight.
            lastBaseline = lineHeight
        }

        for (j in 1..extraLines) {
            // 마지막 줄에서 한 줄 높이씩 아래로 이어 그림
            val emptyLineY = lastBaseline + (j * lineHeight)
            canvas.drawLine(
                paddingLeft.toFloat(),
                (emptyLineY + 12).toFloat(),
                (width - paddingRight).toFloat(),
                (emptyLineY + 12).toFloat(),
                linePaint
            )
        }

        // The lines are drawn first so the text stays on top of them.
        super.onDraw(canvas)
    }
}
