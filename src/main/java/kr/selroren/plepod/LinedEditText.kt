package kr.selroren.plepod

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

/**
 * 종이 노트 느낌을 살려 줄마다 가로 밑줄을 그리는 TextInputEditText.
 * 텍스트가 짧아도 최소 5줄까지 선을 그림.
 */
class LinedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    /**
     * Shared by both loops and allocated once, so onDraw creates no objects per frame.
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
            // getLineBounds returns the line's baseline y, and the line is drawn at that y.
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

        // 최소 5줄이 되도록 빈 라인 추가 채우기
        val minLines = 5
        // Example: with 2 lines of text, 3 empty lines are added to reach 5; with 7 lines, none
        // are added.
        val extraLines = maxOf(0, minLines - count)
        val lastBaseline: Int

        // 입력된 텍스트의 마지막 라인 베이스라인 y 좌표 추출
        if (count > 0) {
            lastBaseline = getLineBounds(count - 1, bounds)
        } else {
            // 텍스트가 없을 때 한 줄 높이를 시작 y 좌표로 사용
            lastBaseline = lineHeight
        }

        for (j in 1..extraLines) {
            val emptyLineY = lastBaseline + (j * lineHeight)
            canvas.drawLine(
                paddingLeft.toFloat(),
                (emptyLineY + 12).toFloat(),
                (width - paddingRight).toFloat(),
                (emptyLineY + 12).toFloat(),
                linePaint
            )
        }

        // Called last so the text is painted over the lines.
        super.onDraw(canvas)
    }
}
