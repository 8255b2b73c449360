package net.sylavel.witti.launcher.dialog.list

// Maps a list index to the lazy-list key of the item at that index.
class ListDialogKeyAt(
    private val key: (ListDialogItemUiState) -> Any,
    private val items: List<ListDialogItemUiState>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
