package net.sylavel.witti.launcher.ui.compose.vertical

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight

/**
 * Сетка с фиксированным числом элементов в каждой строке.
 *
 * Если элемент не помещается в строку, перенесите его на новую строку
 * (аналог `FlowRow`, но с фиксированным числом элементов).
 *
 * Последняя строка будет дополнена пустыми ячейками, если нужно.
 *
 * @param modifier Модификатор сетки.
 * @param items Список элементов для отображения в сетке.
 * @param columnSize Число элементов в строке (колонок).
 * @param verticalAlignment Вертикальная точка выравнивания.
 * @param horizontalAlignment Горизонтальная точка выравнивания.
 * @param horizontalSpacing Расстояние между элементами по горизонтали.
 * @param verticalSpacing Расстояние между элементами по вертикали.
 * @param key Ключ элемента для сохранения состояния при изменении порядка.
 * @param content Композиция элемента сетки в зависимости от значения.
 */
@Composable
fun <T> VerticalGrid(
	modifier: Modifier = Modifier,
	items: List<T>,
	columnSize: Int,
	verticalAlignment: Alignment.Vertical = Alignment.Top,
	horizontalAlignment: Alignment.Horizontal = Alignment.Start,
	horizontalSpacing: Dp = 0.dp,
	verticalSpacing: Dp = 0.dp,
	key: ((T) -> Any)? = null,
	content: @Composable BoxScope.(item: T) -> Unit
) {
	// chunked throws unless columnSize is positive. For example, 7 items with columnSize 3 give
	// rows of 3, 3 and 1. The rows are recomputed only when items or columnSize change.
	val chunks = remember(items, columnSize) { items.chunked(columnSize) }
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(verticalSpacing, verticalAlignment),
		horizontalAlignment = horizontalAlignment
	) {
		chunks.forEachIndexed { index, rowItems ->
			key(index) {
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(horizontalSpacing, horizontalAlignment),
					verticalAlignment = verticalAlignment
				) {
					// Сначала заполним все колонки для заданной строки.
					// Поскольку последняя строка может содержать меньше элементов,
					// добавим пустые ячейки, если необходимо.
					val cells = buildList(columnSize) {
						// getOrNull pads a short last row with nulls, so each row always has
						// columnSize cells. A null element of items also ends up as an empty cell.
						for (i in 0 until columnSize) add(rowItems.getOrNull(i))
					}

					cells.forEach {

						when {
							it == null -> {
								SpacerWeight()
							}
							else -> {
								val itemKey: Any? = key?.invoke(it)
								// With no key, cell state follows its position in the row. With a
								// key, state moves with the item.
								when (itemKey == null) {
									true -> {
										Box(
											modifier = Modifier.weight(1f),
											contentAlignment = Alignment.TopStart
										) {
											content(it)
										}
									}
									else -> key(itemKey) {
										// Every filled cell gets weight 1f, so cells share the row
										// width equally.
										Box(
											modifier = Modifier.weight(1f),
											contentAlignment = Alignment.TopStart
										) {
											content(it)
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
