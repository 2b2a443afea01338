/*
 * Single callback that the popup dialogs invoke when the user acknowledges or cancels them.
 */
package vn.zalrimex.sdk

interface ActionListener {
  fun onAction()
}
