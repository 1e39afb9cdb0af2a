/*
 * Data-free outcome of a search-history delete, used by PeripheralBiz and SearchBiz.
 */
package com.bridarex.fanseat.biz.sensationbiz;

public interface DeleteHistoryListener {
    void deleteSucc();
    void deleteFail();
}
