/*
 * Builds one outgoing HTTP request with Apache HttpClient, sends it, and keeps the response for
 * reading. A caller creates it with a base URL and a Method, then adds params and headers, each of
 * which can replace an earlier entry of the same name. The caller may also attach an entity,
 * credentials or auth params before calling execute. execute picks the request class,
 * constructMethod fills in the URI, body and headers, and the private execute sends the request
 * and stores the response. getResponseAsString reads the body once, caches the text and closes the
 * response. Params and headers flagged secure are masked whenever the URL is logged.
 */
package com.zoho.reports.connector;

import com.adventnet.iam.IAMUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.SystemDefaultCredentialsProvider;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetURL implements ConnectorConstants, ConnectorErrorCodes{

    private static final Logger LOGGER = Logger.getLogger(TargetURL.class.getName());
    private String baseURL =null;
    private Method method;
    /**
     * Kept in insertion order, which is the order params appear in the URI, form body and log
     * line; entries share a name only when they were added with the duplicate flag set.
     */
    private List<KeyValuePair> params = new LinkedList<>();
    private List<KeyValuePair> headers = new LinkedList<>();
    private HttpEntity entity = null;
    /**
     * Set by each execute and read by the getters below, which throw URL_NOT_EXECUTED while it is
     * still null.
     */
    private CloseableHttpResponse response = null;
    /**
     * Cache of the body text, filled by getResponseAsString and cleared by every execute so it
     * never belongs to an older response.
     */
    private String responseString = null;
    private Credentials credential = null;
    private AuthScope authScope = null;
    /**
     * In milliseconds; used as the connection-request timeout, and only applied when credentials
     * have been set.
     */
    private int readTimeOut = 300000;
    /**
     * In milliseconds; used as the socket timeout, under the same condition as readTimeOut.
     */
    private int socketTimeOut= 300000;

    public TargetURL(String baseURL,Method method){
        this.method = method;
        this.baseURL=baseURL;
    }
    /**
     * With addDuplicateParam false, the first param whose name matches exactly (case-sensitive) is
     * removed before the new one is appended, so a replaced param moves to the end. For example,
     * adding a=1, then b=2, then a=3 leaves b=2, a=3. Only one earlier match is removed, so extra
     * copies added earlier with the flag set stay in the list.
     */
    public void addParam(String key,String value,boolean isSecureParam,boolean isQueryString,boolean addDuplicateParam){
        KeyValuePair pair = new KeyValuePair(key, value,isSecureParam,isQueryString);
        if(!addDuplicateParam){
            KeyValuePair dupl = getKeyValuePair(params, key);
            if(dupl!=null){
                params.remove(dupl);
            }
        }
        params.add(pair);
    }

    /**
     * Uses the same replace-or-append rule as addParam; headers are never marked as query string.
     */
    public void addHeader(String key,String value,boolean isSecureHeader,boolean addDuplicateHeader){
        KeyValuePair pair = new KeyValuePair(key, value,isSecureHeader,false);
        if(!addDuplicateHeader){
            KeyValuePair dupl = getKeyValuePair(headers, key);
            if(dupl!=null){
                headers.remove(dupl);
            }
        }
        headers.add(pair);
    }

    public String getBaseURL(){
        return baseURL;
    }
    /**
     * Read-only views; all changes go through addParam and addHeader.
     */
    public List<KeyValuePair> getParams() {
        return Collections.unmodifiableList(params);
    }
    public List<KeyValuePair> getHeaders() {
        return Collections.unmodifiableList(headers);
    }
    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
    public void setMethod(Method method) {
        this.method = method;
    }
    public void setCredentials(Credentials cred,AuthScope authScope) {
        this.credential = cred;
        this.authScope = authScope;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }
    public void setSocketTimeOut(int socketTimeOut) {
        this.socketTimeOut = socketTimeOut;
    }

    @Override
    public String toString() {
        // Throws instead of returning text, so callers must use getURLForLogging or getFullURI to
        // get a string.
        throw new ZDBException(ConnectorErrorCodes.URL_CANNOT_CHANGE_TOSTRING); 
    }
    public void logURL(){
        LOGGER.log(Level.INFO, "Executing URL : {0}",getURLForLogging());
    }
    /**
     * Values are masked through KeyValuePair.toString, and every pair ends with '&', giving for
     * example "GET base?a=1&ticket=****&" followed by the headers on a new line. All params are
     * listed here, including those that constructMethod sends in the body.
     */
    public String getURLForLogging(){
        StringBuilder sb = new StringBuilder(method+" "+baseURL);
        sb.append("?");
        for(KeyValuePair param : params)
        {
            sb.append(param.toString());
        }
        sb.append("\n headers : ");
        for(KeyValuePair header : headers)
        {
            sb.append(header.toString());
        }
        return sb.toString();
    }

    /**
     * Adds every param as an encoded query parameter after any query already in baseURL, whatever
     * its isQueryString flag; any failure, such as a malformed base URL, becomes a ZDBException
     * with URL_CONSTRUCTION_ERROR.
     */
    public URI getFullURI() {
        try{
            URIBuilder uriBuilder = new URIBuilder(baseURL);
            params.stream().forEach((param) -> {
                uriBuilder.addParameter(param.getName(), param.getValue());
            });
            return uriBuilder.build();
        }catch (Exception e){
            throw new ZDBException(URL_CONSTRUCTION_ERROR);
        }
    }

    public int execute() throws Exception{
       return execute(false);
    }

    /**
     * Comparison uses ==, so a null method also falls to the GET branch; the request object is
     * then filled in by constructMethod before it is sent.
     */
    public int execute(Boolean skipHostNameVerificationForOP) throws Exception {
        HttpRequestBase m;
        if( method == Method.GET ) {
            m = new HttpGet();
        }
        else if( method == Method.POST ) {
            m = new HttpPost();
        }
        else if( method == Method.PUT ) {
            m = new HttpPut();
        }
        else if( method == Method.PATCH ) {
            m = new HttpPatch();
        }
        else if( method == Method.DELETE ) {
            m = new HttpDelete();
        }
        else {  
            m = new HttpGet();
        }

        constructMethod(m);
        return execute(m, skipHostNameVerificationForOP);
    }

    /**
     * For POST, PATCH and PUT, only params flagged isQueryString go into the URI, and the rest can
     * only travel in the body. Every other method puts all params in the URI through getFullURI.
     * The casts hold because only entity-enclosing request classes reach the first branch.
     */
    private HttpRequestBase constructMethod(HttpRequestBase base) throws Exception {
        if( method == Method.POST || method == Method.PATCH || method == Method.PUT ) {
            URIBuilder builder = new URIBuilder(baseURL);
            
            params.stream()
                .filter((param) -> (param.isQueryString))
                .forEach((param) -> {
                    builder.addParameter(param.getName(), param.getValue());
                });
            base.setURI(builder.build());
            // A set entity takes priority, and in that case params not flagged isQueryString are
            // not sent at all.
            if( entity != null ) {
                ((HttpEntityEnclosingRequestBase)base).setEntity(entity);
            }
            //Without an entity, params with isQueryString false are sent as form values
            else {
                if(!params.isEmpty() ){
                    List<NameValuePair> formValues = new LinkedList<>();
                    params.stream()
                            .filter((param) -> (!param.isQueryString))
                            .forEach((param) -> {
                                formValues.add(new BasicNameValuePair(param.getName(), param.getValue()));
                            });
                    // Skipped when every param is a query param, so no empty form body is
                    // attached.
                    if(!formValues.isEmpty()){
                        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formValues);
                        ((HttpEntityEnclosingRequestBase)base).setEntity(formEntity);
                    }
                }
            }
        }
        else {
            base.setURI(getFullURI());
        }
        if(headers != null ){
            for(KeyValuePair header : headers ){
                // addHeader on the request appends, so every same-name entry kept in the list is
                // sent.
                base.addHeader(header.getName(), header.getValue());
            }
        }
        return base;
    }

    /**
     * Reads the whole body once with IOUtils, decoded in the platform default charset, and closes
     * the response in finally even when reading fails. Later calls return the cached text until
     * the next execute clears it.
     */
    public String getResponseAsString() {

        if( response != null ) {
            if(responseString == null) {
                try{
                    responseString = IOUtils.toString(response.getEntity().getContent());
                }
                catch(IOException e) {
                    throw new ZDBException(ERROR_WHILE_READING_RESPONSE,null,e);
                }
                finally {
                    try {
                        response.close();
                    } catch (IOException e1) {
                        LOGGER.log(Level.SEVERE, "Error while closing the stream - > ", e1);
                    }
                }
            }
            return responseString;
        }
        throw new ZDBException(URL_NOT_EXECUTED);
    }

    /**
     * A parse failure is logged and rethrown as ERROR_WHILE_READING_RESPONSE, carrying the raw
     * response text.
     */
    public JSONObject getResponseAsJSONObject() {
        String response = getResponseAsString();
        try{
            JSONObject jObj = new JSONObject(response);
            return jObj;
        }catch(JSONException ex){
            LOGGER.log(Level.SEVERE,"Error while parsing the JSONObject: {0}", ex);
            throw new ZDBException(ERROR_WHILE_READING_RESPONSE, null, ex, response);
        }
    }

    public JSONObject getResponseAsJSONArray() {
        String response = getResponseAsString();
        try{
            JSONObject jObj = new JSONObject(response);
            return jObj;
        }catch(JSONException ex){
            LOGGER.log(Level.SEVERE,"Error while parsing the JSONArray: {0}", ex);
            throw new ZDBException(ERROR_WHILE_READING_RESPONSE, null, ex, response);
        }
    }

    public CloseableHttpResponse getResponse(){
        return response;
    }

    public String getResponseType() {

        if( response != null ) {
            return response.getEntity().getContentType().getValue();
        }
        throw new ZDBException(URL_NOT_EXECUTED);
    }

    public InputStream getResponseStream() throws Exception {
        if( response != null ) {
            return response.getEntity().getContent();
        }
        throw new ZDBException(URL_NOT_EXECUTED);
    }

    /**
     * Expects the five-slot layout built by getISCAuth. When confZuid and zscKey are both present
     * and confZuid differs from zuId, confZuid is sent as isczuid and the key text replaces the
     * ticket; otherwise zuId is sent. The params go into the query string only when an entity is
     * already set, because without an entity constructMethod would send them as form values. Each
     * add replaces an earlier param of the same name.
     */
    private void appendISCTicket(Object[] zdbISCObj) throws Exception{

        String iscTicket = (String) zdbISCObj[0];
        Long confZuid = (Long) zdbISCObj[1];
        Object zscKey = zdbISCObj[2];
        Long zuId = (Long) zdbISCObj[3];
        String iscScope = (String) zdbISCObj[4];
        boolean isQueryString = entity != null;

        if(confZuid != null && zscKey != null && !zuId.equals(confZuid))
        {
            addParam("isczuid" ,confZuid.toString(),false,isQueryString,false);
            iscTicket = zscKey.toString();
        }
        else
            addParam("isczuid", zuId.toString(), false,isQueryString,false);

        addParam("iscticket", iscTicket,true,isQueryString,false);
        addParam("iscscope", iscScope,false,isQueryString,false);
    }
    /**
     * Copies the first three entries from ZDBGeneralUtil.getISCTicket and appends zuId and
     * iscScope, giving slots 0 to 4 as appendISCTicket reads them; a null result throws
     * CONN_AUTH_NEEDED.
     */
    public static Object[] getISCAuth(Long zuId,String iscScope) throws Exception{

        Object[] auth = ZDBGeneralUtil.getISCTicket(zuId, iscScope);
        if(auth == null)
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED,null,null,"");
        else
        {
            Object[] arr = new Object[5]; //len 5 for isc

            arr[0] = auth[0];
            arr[1] = auth[1];
            arr[2] = auth[2];
            arr[3] = zuId;
            arr[4] = iscScope;
            return arr;
        }
    }
    /**
     * Marked secure so the token is masked in logs; it replaces any earlier Authorization header.
     */
    public void appendOAuth(String token) throws Exception {
        addHeader("Authorization","Zoho-oauthtoken "+token,true,false);
    }
    /**
     * Adds either the ISC params or the current IAMUtil ticket, with their placement decided by
     * whether an entity is set, so setEntity has to be called first. For non-ISC calls that carry
     * an HTTP request, the client IP is forwarded as REMOTE_USER_IP, and an incoming header of
     * that name is preferred over the request's remote address.
     */
    public void appendISCAuth(boolean isISC,Object[] zdbISCObj,ZDBRequest req) throws Exception{

        if(isISC)
            appendISCTicket(zdbISCObj);
        else
        {
            addParam("ticket", IAMUtil.getCurrentTicket(),true,entity != null,false);
        }

        if(!isISC && req !=null && req instanceof ZDBRequestHttpImpl)
        {
            String remoteIp =((ZDBRequestHttpImpl)req).request.getHeader("REMOTE_USER_IP");
            if(remoteIp != null)
                addHeader("REMOTE_USER_IP", remoteIp,false,false);
            else
                addHeader("REMOTE_USER_IP",((ZDBRequestHttpImpl)req).request.getRemoteAddr(),false,false);
        }
    }

    /**
     * Logs the URL, then builds a new client on every call. The credentials and both timeouts are
     * applied only after setCredentials, otherwise the builder uses system properties. It then
     * stores the response, clears the cached body and returns the status code, for example 200.
     */
    private int execute(HttpRequestBase method,Boolean skipHostNameVerificationForOP) throws Exception
    {
        logURL();
        CloseableHttpClient httpclient ;
        HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();
        
        if(credential != null)
        {
            RequestConfig config = RequestConfig.custom()
                  .setConnectionRequestTimeout(readTimeOut)
                  .setSocketTimeout(socketTimeOut).build();
            CredentialsProvider credProvider = new SystemDefaultCredentialsProvider();
            credProvider.setCredentials(authScope, credential);
            builder.setDefaultCredentialsProvider(credProvider);
            builder.setDefaultRequestConfig(config);
        }
        httpclient  = getCloseableHttpClient(builder,skipHostNameVerificationForOP);
        response = httpclient.execute(method);
        responseString = null;
        LOGGER.log(Level.INFO, "URL executed status = {0}", response.getStatusLine().getStatusCode());
        return response.getStatusLine().getStatusCode();
    }

    public static CloseableHttpClient getCloseableHttpClient(HttpClientBuilder builder,Boolean skipHostNameVerificationForOP) {
        // Only an on-premise build with the caller's flag set changes the builder's SSL settings;
        // in every other case the builder is built as given.
        if(ZDBUtil.IS_ONPREMISE_BUILD && skipHostNameVerificationForOP) {
            try {
                TrustManager[] trustAllCerts = new TrustManager[] {
                        new X509TrustManager() {

                            @Override
                            public X509Certificate[] getAcceptedIssuers() {
                                return null;
                            }

                            @Override
                            public void checkClientTrusted(X509Certificate[] certs, String authType) {
                            }

                            @Override
                            public void checkServerTrusted(X509Certificate[] certs, String authType) {
                            }
                        }
                };
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, new SecureRandom());
        
                builder
                        .setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE)
                        .setSSLContext(sc);
            
            } catch (Exception e) {
                // The failure is only logged; the builder is still built with whatever SSL
                // settings it held at that point.
                LOGGER.log(Level.INFO, ">>>Exception while bypassing SSL Verification. Error trace: {0}<<<", e);
            }        
        }
        return builder.build();
    }
    public static enum Method {
        GET,POST,PUT,PATCH,DELETE;
    }

    /**
     * Immutable name and value with two flags: isSecure masks the value in toString, and
     * isQueryString decides between the URI and the form body for POST, PUT and PATCH.
     */
    public static class KeyValuePair {
        private final String name;
        private final String value;
        private final boolean isSecure;
        private final boolean isQueryString;

        public KeyValuePair(String name, String value,boolean isSecure,boolean isQueryString) {
            this.name = name;
            this.value=value;
            this.isSecure=isSecure;
            this.isQueryString = isQueryString;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
        public boolean isSecure() {
            return isSecure;
        }
        public boolean isQueryString() {
            return isQueryString;
        }

        @Override
        public String toString() {
            // The trailing '&' lets getURLForLogging append pairs one after another without
            // separators.
            return  getName()+"="+(isSecure?"****":getValue())+"&";
        }
    }
    /**
     * A linear scan that returns the first exact, case-sensitive name match, or null when there is
     * none.
     */
    private static KeyValuePair getKeyValuePair(List<KeyValuePair> list,String paramName){
        for(KeyValuePair keyPair : list){
            if(keyPair.getName().equals(paramName)){
                return keyPair;
            }
        }
        return null;
    }
}
