/*
 * Click callback the adapters call with the clicked holder or view and the adapter position.
 */
package com.belsaren.health.project.module.controller.adapter;

public interface OnItemClickListener {
    void OnClickItemListener(Object view, int position);
}
