/*
 * Declares the HTTP endpoints that Retrofit turns into suspend calls for login and for books,
 * collaborators and loans. Each call returns the raw Response, so a non-2xx status arrives as a
 * Response rather than an exception, and callers must check the status and a possibly null body.
 * Every call except login sends the caller's Authorization value exactly as given.
 */
package com.example.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface BibliotecaApiService {
    
    @POST("login.php")
    suspend fun login(@Body request: ApiLoginRequest): Response<ApiLoginResponse>

    @GET("books.php")
    suspend fun getBooks(@Header("Authorization") authorization: String): Response<ApiBooksResponse>

    @POST("books.php")
    suspend fun addBook(@Header("Authorization") authorization: String, @Body book: Book): Response<Book>

    @PUT("books.php")
    suspend fun updateBook(@Header("Authorization") authorization: String, @Body book: Book): Response<Book>

    @HTTP(method = "DELETE", path = "books.php", hasBody = true)
    suspend fun archiveBook(@Header("Authorization") authorization: String, @Body request: ApiIdRequest): Response<ApiArchiveResponse>

    @GET("collaborators.php")
    suspend fun getCollaborators(@Header("Authorization") authorization: String): Response<ApiCollaboratorsResponse>

    @POST("collaborators.php")
    suspend fun addCollaborator(@Header("Authorization") authorization: String, @Body collaborator: Collaborator): Response<Collaborator>

    @PUT("collaborators.php")
    suspend fun updateCollaborator(@Header("Authorization") authorization: String, @Body collaborator: Collaborator): Response<Collaborator>

    @HTTP(method = "DELETE", path = "collaborators.php", hasBody = true)
    suspend fun archiveCollaborator(@Header("Authorization") authorization: String, @Body request: ApiIdRequest): Response<ApiArchiveResponse>

    @GET("loans.php")
    suspend fun getLoans(@Header("Authorization") authorization: String): Response<ApiLoansResponse>

    @POST("loans.php")
    suspend fun addLoan(@Header("Authorization") authorization: String, @Body loan: Loan): Response<Loan>

    /**
     * Loan updates go to their own loan-update.php path, unlike books and collaborators, which PUT
     * to the same path they read from.
     */
    @PUT("loan-update.php")
    suspend fun updateLoan(@Header("Authorization") authorization: String, @Body loan: Loan): Response<Loan>

    /**
     * Returns and loan archiving use POST to separate paths instead of DELETE on loans.php.
     */
    @POST("return.php")
    suspend fun registerReturn(@Header("Authorization") authorization: String, @Body request: ApiIdRequest): Response<ApiReturnResponse>

    @POST("loan-archive.php")
    suspend fun archiveLoan(@Header("Authorization") authorization: String, @Body request: ApiArchiveLoanRequest): Response<ApiArchiveResponse>
}
