/*
 * Gives every RecyclerView item a fixed gap below it, in pixels, and no offset on any other side.
 */
package com.tellevel.sdk.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The initial 4 is always replaced, because the only constructor assigns the passed value.
     */
    private int bottomSpacing = 4;

    public SpacingItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        // RecyclerView clears the rect before each call, so left, top and right stay zero. The
        // last item gets the bottom gap as well.
        outRect.bottom = this.bottomSpacing;
    }
}
