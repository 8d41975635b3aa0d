package com.valtalia.enews.events;

import java.util.Map;

/**
 * Common fields for every event sent to reading event listeners; the subclasses only add context
 * objects.
 */
public class CCIEventModel extends CCIEventModelParent {

    private CCIEventContextEnum mContext;
    private CCIEventActionEnum mAction;
    private String mLabel;
    private float mValue;
    private Map<String, String> mExtraInfo;
    private EnvironmentInformation environmentInformation;

    @SuppressWarnings("unused")
    public CCIEventModel(CCIEventContextEnum context, CCIEventActionEnum action, String label, float value,
                         Map<String, String> extraInfo, EnvironmentInformation environmentInformation) {
        this.mContext = context;
        this.mAction = action;
        this.mLabel = label;
        this.mValue = value;
        // The map is kept by reference, so later changes by the caller show through extraInfo().
        this.mExtraInfo = extraInfo;
        this.environmentInformation = environmentInformation;
    }

    /**
     * Context in which the event occurred.
     * Useful to filter the scope of the event
     */
    public CCIEventContextEnum context() {
        return mContext;
    }

    /**
     * Action that the event describes.
     * Useful to filter the action type
     */
    public CCIEventActionEnum action() {
        return mAction;
    }

    public String label() {
        return mLabel;
    }

    @SuppressWarnings("unused")
    public float value() {
        return mValue;
    }

    public EnvironmentInformation environmentInformation() {
        return environmentInformation;
    }

    /**
     * Additional information attached to the event
     */
    @SuppressWarnings("unused")
    public Map<String, String> extraInfo() {
        return mExtraInfo;
    }
}
