package com.brivonor;

import com.brivonor.directchat.model.Moreapp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    /**
     * The server; the system property "directchat.baseUrl" points it elsewhere, such as this machine.
     */
    String BASE_URL = System.getProperty("directchat.baseUrl", "http://203.0.113.10:3001/user/");

    @POST("MoreAPP")
    Call<Moreapp> getMoreapps(@Body Object request);

}
