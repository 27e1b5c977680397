package com.tellevel.sdk.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.y.d.k_2;

/**
 * Adds bottomSpacing pixels under every item, the last one included. The constructor always
 * replaces the initial 4.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing = 4;

    public SpacingItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        k_2.e(outRect, "outRect");
        k_2.e(view, "view");
        k_2.e(parent, "parent");
        k_2.e(state, "state");

        outRect.bottom = this.bottomSpacing;
    }
}
