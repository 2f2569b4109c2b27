package app.articles

import androidx.recyclerview.widget.SortedList

//Batches all changes made in block into a single update
fun SortedList<Any>.withUpdate(block: SortedList<Any>.() -> Unit) {
    // Notifications collected during block are sent together when endBatchedUpdates runs.
    beginBatchedUpdates()
    block()
    endBatchedUpdates()
}
