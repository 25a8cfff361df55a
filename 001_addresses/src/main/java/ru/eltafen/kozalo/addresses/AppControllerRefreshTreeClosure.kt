/*
 * Rebuilds the tree view from the controller's flat object list, linking children to parents
 * through each object's parent reference.
 */
package ru.eltafen.kozalo.addresses

import javafx.scene.control.TreeItem
import tornadofx.populate

internal class AppControllerRefreshTreeClosure(private val controller: AppController): () -> Unit {
    override fun invoke() {
        val view = controller.treeView
        // The first object with no parent becomes the root; if there is none, the root item holds
        // null.
        val root = controller.geographicalObjects.firstOrNull { it.parent == null }
        val item = TreeItem(root)
        view.root = item
        // Every populated node is expanded, and each level rescans the whole list.
        view.populate { node ->
            node.isExpanded = true
            controller.geographicalObjects.filter { it.parent == node.value }
        }
    }
}
