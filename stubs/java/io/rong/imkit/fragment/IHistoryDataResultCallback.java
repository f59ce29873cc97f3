// Stand-in for RongCloud IM SDK: io.rong.imkit.fragment.IHistoryDataResultCallback, the answer of a
// kit list's data load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
