/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface that Retrofit turns into an
 * implementation at runtime. The endpoints cover account setup and passwords, bookings,
 * complaints, cart and checkout, and read-only listings. Each method only builds a Call; the
 * caller runs it with execute or enqueue, and the Retrofit instance's converter parses the
 * response into the named model. Authenticated methods take the Authorization header value as a
 * parameter and send it unchanged. Most also take the Accept header per call, so the caller
 * decides which response format it asks for.
 */
package com.dornero.servicesportaluser.helper

import com.model.BookModel
import com.model.CartModel
import com.model.CategoriesModel
import com.model.ChangePasswordModel
import com.model.ComplaintDetailModel
import com.model.DeleteCartModel
import com.model.ForgotPassModel
import com.model.GeneralModel
import com.model.GetServicesModel
import com.model.HomeDataModel
import com.model.LoginRegisterModel
import com.model.MyBookingModel
import com.model.MyOrdersModel
import com.model.NotificationModel
import com.model.OrderDetailModel
import com.model.SendMessageModel
import com.model.ServicesModel

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths have no leading slash, so they resolve under the base URL's own path, which must end in
 * "/". Each returned Call runs only once; clone it to retry.
 */
interface ApiService {

    /**
     * Sends a form-encoded body, one field per parameter. Registration takes no Accept header,
     * unlike login.
     */
    @FormUrlEncoded
    @POST("api/register")
    fun userRegister(
        @Field("email") email: String,
        @Field("name") name: String,
        @Field("password") password: String,
        @Field("confirm_password") confirm_password: String,
        @Field("phone") phone: String,
        @Field("address") address: String,
        @Field("address_lat") address_lat: String,
        @Field("address_long") address_long: String,
        @Field("type") type: String,
        @Field("device_token") device_token: String,
    ): Call<LoginRegisterModel>

    /**
     * user_type and login_type go to the server as plain strings; the interface checks none of the
     * values.
     */
    @FormUrlEncoded
    @POST("api/login")
    fun userLogin(
        @Header("Accept") accept: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device_token") device_token: String,
        @Field("login_type") login_type: String,
        @Field("user_type") user_type: String,
    ): Call<LoginRegisterModel>

    /**
     * forgotpassword and resendOtp send only the email. resetPassword then sends the OTP and new
     * password without the email or any token.
     */
    @FormUrlEncoded
    @POST("api/forgotPassword")
    fun forgotpassword(
        @Header("Accept") accept: String,
        @Field("email") email: String,
    ): Call<ForgotPassModel>

    @FormUrlEncoded
    @POST("api/resend-otp")
    fun resendOtp(
        @Header("Accept") accept: String,
        @Field("email") email: String,
    ): Call<GeneralModel>

    @FormUrlEncoded
    @POST("api/resetPassword")
    fun resetPassword(
        @Header("Accept") accept: String,
        @Field("otp") otp: String,
        @Field("password") password: String,
        @Field("confirm_password") confirm_password: String,
    ): Call<GeneralModel>

    /**
     * The app-side parameter otp is sent as the field "otp_number". This is the only OTP call that
     * needs the Authorization header.
     */
    @FormUrlEncoded
    @POST("api/otp")
    fun verifyOtp(
        @Header("Authorization") token: String,
        @Field("otp_number") otp: String,
    ): Call<GeneralModel>

    /**
     * Sends the new name and address as four form fields. The response is parsed into the same
     * model that login and register use.
     */
    @FormUrlEncoded
    @POST("api/update-profile")
    fun updateProfile(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("name") name: String,
        @Field("address") address: String,
        @Field("address_lat") addressLat: String,
        @Field("address_long") addressLong: String
    ): Call<LoginRegisterModel>


    @FormUrlEncoded
    @POST("api/changePassword")
    fun changepassword(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("current_password") currentPassword: String,
        @Field("new_password") newPassword: String,
        @Field("confirm_password") confirmPassword: String
    ): Call<ChangePasswordModel>

    @FormUrlEncoded
    @POST("api/addBooking")
    fun addBooking(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("email") email: String,
        @Field("company_email") company_email: String,
        @Field("phone") phone: String,
        @Field("service_id") service_id: Int?,
        @Field("address") address: String,
        @Field("date") date: String,
        @Field("message") message: String,
    ): Call<GeneralModel>

    /**
     * cancelBooking and repeatBooking post only booking_id, which is dropped when null. Both are
     * parsed into the same model as getBookings.
     */
    @FormUrlEncoded
    @POST("api/cancelBooking")
    fun cancelBooking(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("booking_id") booking_id: Int?,
    ): Call<MyBookingModel>

    @FormUrlEncoded
    @POST("api/repeatBooking")
    fun repeatBooking(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("booking_id") booking_id: Int?,
    ): Call<MyBookingModel>

    @FormUrlEncoded
    @POST("api/orderdetails")
    fun getMyOrderDetail(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("order_id") order_id: String
    ): Call<OrderDetailModel>

    /**
     * The body is sent exactly as built, with its own content type, because no converter touches a
     * RequestBody. The caller must encode complaint data and any attachments into it.
     */
    @POST("api/sendComplaint")
    fun sendComplaint(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Body requestBody: RequestBody
    ): Call<GeneralModel>

    @FormUrlEncoded
    @POST("api/contact")
    fun sendContactUS(
        @Header("Accept") accept: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("message") message: String,
    ): Call<GeneralModel>

    /**
     * complaint_id links the message to a complaint. If it is null the field is left out, as with
     * the other nullable ids.
     */
    @FormUrlEncoded
    @POST("api/userSendMessage")
    fun userSendMessage(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("complaint_id") complaint_id: Int?,
        @Field("message") message: String,
    ): Call<SendMessageModel>

    @FormUrlEncoded
    @POST("api/complaintDetail")
    fun getComplaintDetails(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Field("complaint_id") complaint_id: Int?,
    ): Call<ComplaintDetailModel>

    /**
     * The category id is posted under "category_id", and no token is sent, so the call needs no
     * login.
     */
    @FormUrlEncoded
    @POST("api/serviceDetail")
    fun serviceDetails(
        @Header("Accept") accept: String,
        @Field("category_id") category_id: Int,
    ): Call<ServicesModel>

    /**
     * Neither getBookings nor logout has any fields or body. Retrofit still sends a POST, with an
     * empty request body.
     */
    @POST("api/getUserDashboard")
    fun getBookings(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
    ): Call<MyBookingModel>

    @POST("api/logout")
    fun logout(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
    ): Call<GeneralModel>

    /**
     * This POST and getCarts share the path "api/cart"; only the HTTP method tells adding an item
     * apart from reading the cart.
     */
    @POST("api/cart")
    fun addtoCart(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
        @Body requestBody: RequestBody
    ): Call<BookModel>

    /**
     * Unlike addtoCart, checkout sends no Accept header.
     */
    @POST("api/checkout")
    fun orderPlace(
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody
    ): Call<BookModel>

    /**
     * Retrofit URL-encodes the id before putting it into the path.
     */
    @DELETE("api/cart/{id}")
    fun deleteCart(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Call<DeleteCartModel>


    /**
     * This and the other GET calls send no body and add no query parameters; only headers go with
     * them.
     */
    @GET("api/getNotifications")
    fun getNotifications(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
    ): Call<NotificationModel>

    @GET("api/getServices")
    fun getServices(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
    ): Call<GetServicesModel>

    /**
     * getHome and getCategories take only the Accept header, so they work before login.
     */
    @GET("api/getHome")
    fun getHome(
        @Header("Accept") accept: String,
    ): Call<HomeDataModel>

    @GET("api/getCategories")
    fun getCategories(
        @Header("Accept") accept: String,
    ): Call<CategoriesModel>

    /**
     * Lists the signed-in user's orders. getMyOrderDetail then posts one order_id for a single
     * order's details.
     */
    @GET("api/myorders")
    fun myOrders(
        @Header("Authorization") token: String,
        @Header("Accept") accept: String,
    ): Call<MyOrdersModel>

    /**
     * Reads the cart with only the Authorization header, so the server's default response format
     * applies.
     */
    @GET("api/cart")
    fun getCarts(
        @Header("Authorization") token: String,
    ): Call<CartModel>


}
