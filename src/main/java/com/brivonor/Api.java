package com.brivonor;

import com.brivonor.directchat.model.Moreapp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    String BASE_URL = "http://203.0.113.10:3001/user/";

    @POST("MoreAPP")
    Call<Moreapp> getMoreapps(@Body Object request);

}
