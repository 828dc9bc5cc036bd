/*
 * Declares a Retrofit GET for any absolute URL whose body is streamed instead of read fully into
 * memory, delivered as an RxJava Observable of the raw response.
 */
package com.talrevio.ussrradio.dataMng;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadFileService {
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);
}
