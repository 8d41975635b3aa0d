/*
 * Wraps the views of the fragment_article_module_cooperation layout, whose root is a
 * ConstraintLayout, in final fields. The class can be used on its own through inflate or bind. The
 * article bindings in this package also call bind on the view they find under R.id.cooperation.
 * bind checks cooperationGuideline, tvCooperationLeft and tvCooperationRight in that order and
 * throws on the first one that is absent.
 */
package com.mirelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirelia.R;

public final class FragmentArticleModuleCooperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline cooperationGuideline;

    @NonNull
    public final TextView tvCooperationLeft;

    @NonNull
    public final TextView tvCooperationRight;

    /**
     * Private, so instances only come from bind after all three views were found.
     */
    private FragmentArticleModuleCooperationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline cooperationGuideline, @NonNull TextView tvCooperationLeft,
            @NonNull TextView tvCooperationRight) {
        this.rootView = rootView;
        this.cooperationGuideline = cooperationGuideline;
        this.tvCooperationLeft = tvCooperationLeft;
        this.tvCooperationRight = tvCooperationRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArticleModuleCooperationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleModuleCooperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens below, and a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_article_module_cooperation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArticleModuleCooperationBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // id keeps the last looked-up id, so if the guideline and left text are found but
        // tvCooperationRight is not, the exception names R.id.tvCooperationRight.
        missingId: {
            id = R.id.cooperationGuideline;
            Guideline cooperationGuideline = ViewBindings.findChildViewById(rootView, id);
            if (cooperationGuideline == null) {
                break missingId;
            }

            id = R.id.tvCooperationLeft;
            TextView tvCooperationLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvCooperationLeft == null) {
                break missingId;
            }

            id = R.id.tvCooperationRight;
            TextView tvCooperationRight = ViewBindings.findChildViewById(rootView, id);
            if (tvCooperationRight == null) {
                break missingId;
            }

            // The cast assumes the given view is a ConstraintLayout. When an article binding calls
            // this, that view is the one under R.id.cooperation, so the included layout must keep
            // a ConstraintLayout root or a ClassCastException follows.
            return new FragmentArticleModuleCooperationBinding((ConstraintLayout) rootView,
                    cooperationGuideline, tvCooperationLeft, tvCooperationRight);
        }
        // The id is turned into its resource name so the message shows a readable name instead of
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
