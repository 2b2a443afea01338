package my.com.elnefen.posh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * The Class ActivityCountryListBinding.
 */
public final class ActivityCountryListBinding implements ViewBinding {
    /**
     * Root of the inflated layout, also exposed as layoutCountryList. It must be a
     * ConstraintLayout for the casts in bind() to succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Layout country list.
     */
    @NonNull
    public final ConstraintLayout layoutCountryList;

    /**
     * The Layout country list fragment container.
     */
    @NonNull
    public final FrameLayout layoutCountryListFragmentContainer;

    /**
     * The Lbl country list.
     */
    @NonNull
    public final CustomFontTextView lblCountryList;

    /**
     * The Linear layout 4.
     */
    @NonNull
    public final LinearLayout linearLayout4;

    /**
     * The Search view.
     */
    @NonNull
    public final SearchView searchView;

    /**
     * Inflate activity country list binding.
     *
     * @param layoutInflater the layout inflater
     * @return the activity country list binding
     */
    @NonNull
    public static ActivityCountryListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment. The root gets no container-specific layout
        // params and must be attached by the caller.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflate activity country list binding.
     *
     * @param layoutInflater the layout inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the activity country list binding
     */
    @NonNull
    public static ActivityCountryListBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so the returned view is this layout's root, which bind()
        // expects. Any attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.activity_country_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Constructed only by bind(), after all lookups have succeeded.
     */
    private ActivityCountryListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutCountryList,
            @NonNull FrameLayout layoutCountryListFragmentContainer,
            @NonNull CustomFontTextView lblCountryList, @NonNull LinearLayout linearLayout4,
            @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.layoutCountryList = layoutCountryList;
        this.layoutCountryListFragmentContainer = layoutCountryListFragmentContainer;
        this.lblCountryList = lblCountryList;
        this.linearLayout4 = linearLayout4;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object stored in layoutCountryList.
        return rootView;
    }

    /**
     * Bind activity country list binding.
     *
     * @param rootView the root view
     * @return the activity country list binding
     */
    @NonNull
    public static ActivityCountryListBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out so its resource name can be reported.
        int id;
        // After a break, id holds the first lookup in order that found nothing. That is the view
        // named in the exception.
        missingId:
        {
            // The root itself is used as this field, so it needs no lookup and cannot trigger the
            // missing-view error. The cast fails with a ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout layoutCountryList = (ConstraintLayout) rootView;

            id = R.id.layout_country_list_fragment_container;
            FrameLayout layoutCountryListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutCountryListFragmentContainer == null) {
                break missingId;
            }

            // These ids are in camelCase, so their R.id names differ in style from the snake_case
            // ids above. They must match the layout exactly as declared.
            id = R.id.lblCountryList;
            CustomFontTextView lblCountryList = ViewBindings.findChildViewById(rootView, id);
            if (lblCountryList == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.searchView;
            // The cast is unchecked, so the layout's search element must be the androidx.appcompat
            // SearchView. The platform SearchView would fail with a ClassCastException.
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new ActivityCountryListBinding((ConstraintLayout) rootView, layoutCountryList,
                    layoutCountryListFragmentContainer, lblCountryList, linearLayout4, searchView);
        }
        // getResourceName resolves the id stored by the failing lookup and throws
        // Resources.NotFoundException if no such resource exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
