package net.sylavel.witti.launcher.dialog.list

// Maps a list index to the lazy-list content type of the item at that index.
class ListDialogContentTypeAt(
    private val contentType: (ListDialogItemUiState) -> Any,
    private val items: List<ListDialogItemUiState>,
) : (Int) -> Any {
    /**
     * This reads items on each call, so it must get the same list whose size the lazy list uses.
     */
    override fun invoke(index: Int): Any = contentType.invoke(items[index])
}
