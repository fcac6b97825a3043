/*
 * Builds the request URLs for the backend API from fixed endpoint strings. Endpoints used as they
 * are sit in public fields. Endpoints that need query parameters are private and reached through
 * static builders, which append the shared token plus paging or id values by plain string
 * concatenation. Only the search keyword is URL-encoded; every other value is inserted exactly as
 * given.
 */
package com.fennelin.parenting.data.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ApiConstants {
    /**
     * Every builder reads this at call time, so it must be set before URLs are built. While it is
     * null, concatenation writes the literal text token=null.
     */
    public static String token = null;

    /**
     * The public endpoint fields are used with no query string, so none of them carries the token.
     */
    public static String sendValidateCodeUrl = "http://api.example/sendValidateCode";

    public static String registerUrl = "http://api.example/register";

    public static String loginUrl = "http://api.example/login";

    public static String logoutUrl = "http://api.example/logout";

    public static String resetPasswordUrl = "http://api.example/resetPassword";

    public static String updateUserUrl = "http://api.example/v2/user/updateUser";

    public static String modifySignatureUrl = "http://api.example/v2/user/modifySignature";

    public static String setUserHeadImgUrl = "http://api.example/v2/user/setUserHeadImg";

    private static String articlesUrl = "http://api.example/v2/article/getArticles";

    /**
     * For pageIndex 2, pageSize 20 and categoryId "7" this returns
     * getArticles?token=<token>&pageIndex=2&pageSize=20&categoryId=7. A null categoryId becomes
     * the text "null".
     */
    public static String getArticlesUrl(int pageIndex, int pageSize,
            String categoryId) {
        return articlesUrl + "?token=" + token + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize + "&categoryId=" + categoryId;
    }

    private static String articleUrl = "http://api.example/v2/article/getArticle";

    public static String getArticleUrl(String id) {
        return articleUrl + "?token=" + token + "&id=" + id;
    }

    private static String ecdResourceUrl = "http://api.example/v2/ecd/getResource";

    public static String getEcdResourceUrl(String id) {
        return ecdResourceUrl + "?token=" + token + "&id=" + id;
    }

    private static String ecdResourcesUrl = "http://api.example/v2/ecd/getResources";

    public static String getEcdResourcesUrl(int pageIndex, int pageSize,
            String categoryId) {
        return ecdResourcesUrl + "?token=" + token + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize + "&categoryId=" + categoryId;
    }

    private static String recommendCoursesUrl = "http://api.example/v2/course/getRecommendCourses";

    public static String getRecommendCoursesUrl(int pageSize) {
        return recommendCoursesUrl + "?token=" + token + "&pageSize="
                + pageSize;
    }

    private static String courseUrl = "http://api.example/v2/course/getCourse";

    public static String getCourseUrl(String courseId) {
        return courseUrl + "?token=" + token + "&courseId=" + courseId;
    }

    private static String myCollectCoursesUrl = "http://api.example/v2/course/getMyCollectCourses";

    /**
     * Course endpoints page with pageNum, while article and ecd endpoints use pageIndex. Here
     * pageSize comes first in the query.
     */
    public static String getMyCollectCoursesUrl(int pageSize, int pageNum) {
        return myCollectCoursesUrl + "?token=" + token + "&pageSize="
                + pageSize + "&pageNum=" + pageNum;
    }

    public static String collectCourseUrl = "http://api.example/v2/course/collect";

    private static String searchResourcesUrl = "http://api.example/v2/ecd/searchResources";

    /**
     * A null keyword drops the keyword parameter entirely instead of sending an empty one.
     */
    public static String searchResourcesUrl(int pageIndex, int pageSize,
            String keyword) {
        if (keyword != null) {
            return searchResourcesUrl + "?token=" + token + "&pageIndex="
                    + pageIndex + "&pageSize=" + pageSize + "&keyword="
                    + encodeKeyword(keyword);
        } else {
            return searchResourcesUrl + "?token=" + token + "&pageIndex="
                    + pageIndex + "&pageSize=" + pageSize;
        }
    }

    private static String searchArticlesUrl = "http://api.example/v2/article/searchArticles";

    /**
     * Unlike searchResourcesUrl, this always appends the keyword parameter, encoded through
     * encodeKeyword.
     */
    public static String searchArticlesUrl(int pageIndex, int pageSize,
            String keyword) {
        return searchArticlesUrl + "?token=" + token + "&pageIndex="
                + pageIndex + "&pageSize=" + pageSize + "&keyword="
                + encodeKeyword(keyword);
    }

    private static String ecdResourcesByAgeUrl = "http://api.example/v2/ecd/getResourcesByAge";

    /**
     * ageSectionType falls back to 0 when it is null or the string "null" in any letter case,
     * since either would otherwise be sent literally. For example, (1, 10, null, "3") ends with
     * &pageIndex=1&pageSize=10&categoryId=3&ageSectionType=0, while an ageSectionType of "2" ends
     * with &ageSectionType=2.
     */
    public static String getEcdResourcesByAgeUrl(int pageIndex, int pageSize,
            String ageSectionType, String categoryId) {
        String result = ecdResourcesByAgeUrl + "?token=" + token
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize
                + "&categoryId=" + categoryId;
        if (ageSectionType != null && !ageSectionType.equalsIgnoreCase("null")) {
            result += "&ageSectionType=" + ageSectionType;
        } else {
            result += "&ageSectionType=0";
        }
        return result;
    }

    public static String feedbackUrl = "http://api.example/v2/system/feedback";

    public static String updateUrl = "http://api.example/v2/system/checkUpdate";

    private static String divinationUrl = "http://api.example/v2/user/getDivination";

    /**
     * Token-only builders like this one produce getDivination?token=<token> with no other
     * parameters.
     */
    public static String getDivinationUrl() {
        return divinationUrl + "?token=" + token;
    }

    public static String modifyPasswordUrl = "http://api.example/v2/user/modifyPassword";

    private static String albumsUrl = "http://api.example/v2/user/getAlbums";

    public static String getAlbumsUrl(int pageIndex, int pageSize) {
        return albumsUrl + "?token=" + token + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
    }

    private static String uploadPhotoUrl = "http://api.example/v2/user/uploadPhoto";

    public static String getUploadPhotoUrl() {
        return uploadPhotoUrl + "?token=" + token;
    }

    private static String saveAlbumUrl = "http://api.example/v2/user/saveAlbum";

    public static String getSaveAlbumUrl() {
        return saveAlbumUrl + "?token=" + token;
    }

    private static String deleteAlbumUrl = "http://api.example/v2/user/deleteAlbum";

    public static String getDeleteAlbumUrl() {
        return deleteAlbumUrl + "?token=" + token;
    }

    /**
     * The endpoint is written inline instead of being held in a field, and type is appended
     * without encoding.
     */
    public static String getQuestionsUrl(String type, int pageIndex,
            int pageSize) {
        return "http://api.example/v2/question/getQuestions" + "?token="
                + token + "&type=" + type + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
    }

    public static String getAnswersUrl(String id, int pageIndex, int pageSize) {
        return "http://api.example/v2/question/getAnswers" + "?token="
                + token + "&id=" + id + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
    }

    private static String collectUrl = "http://api.example/v2/ecd/getCollect";

    /**
     * Hits the same endpoint as getMyCollectCoursesUrl with the same two values, but takes pageNum
     * first and writes it first in the query.
     */
    public static String getMyCollectCoursesByNumUrl(int pageNum, int pageSize) {

        return myCollectCoursesUrl + "?token=" + token + "&pageNum=" + pageNum
                + "&pageSize=" + pageSize;
    }

    /**
     * The ecd and article collections use separate getCollect paths but the same
     * pageIndex/pageSize query layout.
     */
    public static String getCollectUrl(int pageIndex, int pageSize) {

        return collectUrl + "?token=" + token + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
    }

    private static String articleStoreUrl = "http://api.example/v2/article/getCollect";

    public static String getArticleStoreUrl(int pageIndex, int pageSize) {

        return articleStoreUrl + "?token=" + token + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
    }

    /**
     * URLEncoder form-encodes with UTF-8, so "a b&c" becomes "a+b%26c". Every Java platform must
     * support UTF-8, so the catch is not expected to run; if it did, null would be returned and
     * appended as the text "null".
     */
    private static String encodeKeyword(String keyword) {
        String result = null;
        try {
            result = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String ecdCategoryUrl = "http://api.example/v2/ecd/getCategory";

    public static String registerGuestUrl = "http://api.example/registerGuest";

    private static String courseCategoriesUrl = "http://api.example/v2/course/getCourseCategroies";

    /**
     * Takes the age section as an int, whereas getNewCoursesByAgeUrl and getCoursesByCategoryUrl
     * take it as a String and pass it through unchanged.
     */
    public static String getCourseCategoriesUrl(int ageSectionType) {
        return courseCategoriesUrl + "?token=" + token + "&ageSectionType="
                + ageSectionType;
    }

    private static String myCoursesUrl = "http://api.example/v2/course/getMyCourses";

    public static String getMyCoursesUrl(int pageSize, int pageNum) {
        return myCoursesUrl + "?token=" + token + "&pageSize=" + pageSize
                + "&pageNum=" + pageNum;
    }

    /**
     * These course write endpoints have no builder and carry no token in the URL.
     */
    public static String createCourseUrl = "http://api.example/v2/course/createCourse";

    public static String addCourseUrl = "http://api.example/v2/course/addCourse";

    public static String modifyCourseUrl = "http://api.example/v2/course/modifyCourse";

    public static String uploadCourseImgUrl = "http://api.example/v2/course/uploadCourseImg";

    public static String uploadResourceUrl = "http://api.example/v2/course/uploadResource";

    public static String createCourseAndAddUrl = "http://api.example/v2/course/createCourseAndAdd";

    public static String createCourseAndUploadUrl = "http://api.example/v2/course/createCourseAndUpload";

    public static String checkUploadResourceUrl = "http://api.example/v2/course/checkUploadResource";

    private static String newCoursesByAgeUrl = "http://api.example/v2/course/getNewCoursesByAge";

    /**
     * Unlike getEcdResourcesByAgeUrl, this does not replace a null ageSectionType, so it is sent
     * as "null".
     */
    public static String getNewCoursesByAgeUrl(int pageSize, int pageNum,
            String ageSectionType) {
        return newCoursesByAgeUrl + "?token=" + token + "&pageSize=" + pageSize
                + "&pageNum=" + pageNum + "&ageSectionType=" + ageSectionType;
    }

    private static String ageSectionsUrl = "http://api.example/v2/course/getAgeSections";

    public static String getAgeSectionsUrl() {
        return ageSectionsUrl + "?token=" + token;
    }

    public static String deleteCourseUrl = "http://api.example/v2/course/deleteCourse";

    public static String deleteCourseItemsUrl = "http://api.example/v2/course/deleteCourseItems";

    private static String coursesByCategoryUrl = "http://api.example/v2/course/getCoursesByCategory";

    /**
     * For (20, 1, "art", "2") the query is
     * token=<token>&pageSize=20&pageNum=1&courseCategory=art&ageSectionType=2. courseCategory is
     * not encoded.
     */
    public static String getCoursesByCategoryUrl(int pageSize, int pageNum,
            String courseCategory, String ageSectionType) {
        return coursesByCategoryUrl + "?token=" + token + "&pageSize="
                + pageSize + "&pageNum=" + pageNum + "&courseCategory="
                + courseCategory + "&ageSectionType=" + ageSectionType;
    }

    private static String ecdPlayCountUrl = "http://api.example/v2/course/ecdPlayCount";

    /**
     * ecdId is appended exactly as given.
     */
    public static String getEcdPlayCountUrl(String ecdId) {
        return ecdPlayCountUrl + "?token=" + token + "&ecdId=" + ecdId;
    }

    private static String ecdHotKeywordsUrl = "http://api.example/v2/ecd/getEcdHotKeywords";

    /**
     * The number of hot keywords requested is fixed at 15.
     */
    public static String getEcdHotKeywordsUrl() {
        return ecdHotKeywordsUrl + "?token=" + token + "&top=15";
    }
}
