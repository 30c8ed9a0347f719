/*
 * Unwraps a ResponseTBean into its data, turning each kind of bad reply into a specific exception,
 * and shows a toast for common network failures.
 */
package com.tg.live.net.response;

import com.misheng.live.R;
import com.tg.live.entity.ResponseTBean;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ResponseUtils {

    public static <T> T extractData(ResponseTBean<T> responseTBean) throws IOException {
        if (responseTBean == null) {
            throw new DataParseException("data parse error");
        }
        // The no-data check comes before the success check, so such a reply yields NoDataException
        // rather than ApiException.
        if (responseTBean.isNoData()) {
            throw new NoDataException(String.valueOf(responseTBean.getCode()), responseTBean.getMsg());
        }
        if (!responseTBean.isSuccess()) {
            throw new ApiException(String.valueOf(responseTBean.getCode()), responseTBean.getMsg());
        }
        T data = responseTBean.getData();
        // A successful reply with null data is still an error, so callers never receive null from
        // this method.
        if (data == null) {
            throw new NullDataException(String.valueOf(responseTBean.getCode()), responseTBean.getMsg());
        }
        return data;
    }


    public static <T> void showNetworkError(T t) {
        if (t instanceof UnknownHostException) {
            // An unknown host shows network_error when no network is available and
            // network_unavailable otherwise; exception types not matched in this chain show no
            // toast.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showResToast(R.string.network_error);
            } else {
                ToastUtil.showResToast(R.string.network_unavailable);
            }
        } else if (t instanceof SocketTimeoutException) {
            ToastUtil.showResToast(R.string.time_out_please_try_again_later);
        } else if (t instanceof ConnectException) {
            ToastUtil.showResToast(R.string.connct_fail_please_check_network);
        }
    }
}
