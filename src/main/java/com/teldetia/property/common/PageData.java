package com.teldetia.property.common;

import java.util.List;

/**
 * One page of a paged list: {"content":[...],"lastPageNumber":true}.
 */
public class PageData<T> {

    private List<T> content;
    private boolean lastPageNumber;

    public List<T> getContent() {
        return content;
    }

    /**
     * True on the last page, and for an empty result.
     */
    public boolean isLastPageNumber() {
        return lastPageNumber;
    }
}
