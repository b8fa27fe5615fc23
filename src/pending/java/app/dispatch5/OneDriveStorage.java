/*
 * Implements a cloud drive backend over the Microsoft Graph drive REST API by turning the
 * AbstractStorage operations into calls on one Retrofit service, each carrying a bearer token read
 * from the current AuthSession. Every call result is either an ApiSuccess, which is mapped to a
 * FileEntry, String or Boolean, or an ApiError, which goes to handleErrorResponse. On HTTP 401
 * that method refreshes the token at most once per second and re-runs the operation through a
 * retry object; otherwise it throws a StorageException. Directory listings write the children into
 * the passed FileEntry, and existence checks and path lookups build on them. Uploads open or
 * resume an upload session and send the file in chunks of 16,384,000 bytes, sharing the
 * token-refresh timestamp with the other calls.
 */
package app.dispatch5;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.model.AbstractStorage;
import app.model.BrowserPanelHandler;
import app.model.DownloadCallback;
import app.model.FileEntry;
import app.model.FileExistence;
import app.model.FileExistsResult;
import app.model.StorageException;

import app.file.LocusFile;

import app.oauth.OneDriveOAuthProvider;

import app.account.AuthSession;

import app.util2.AppUtils;

import app.http.HttpHelper;
import app.http.ProgressRequestBody;
import app.http.ResponseUtils;

import app.httpclient.HttpClientFactory;

import app.request.SynchronizedLazy;
import app.request.VoidValue;

import app.collections2.CollectionUtils;
import app.collections2.ListUtils;

import app.common.ResourceStrings;

import app.util8.ConversionUtils;

import app.json4.JsonParsing;

import app.json.JsonMap;

import app.install.UnexpectedResultException;

import app.callback.ActionHandler;

import app.backup.DispatchTask;

import app.export5.ActionLambda;

import app.drive.CallCallback;
import app.drive.DeferredUiUpdate;
import app.drive.TransferState;

import app.converters.DatabaseQueryFunction;

import app.network.RetrofitFactory;

import app.ui.actions.LocusAppActions;

import app.log.ResultInfo;

import app.text.StringUtils;

import app.function.Invocable;

import app.helpers.FragmentHelper;

import app.checks.ViewUtils;

import app.api.ApiError;
import app.api.ApiResult;
import app.api.ApiSuccess;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.data.dataStorage.oneDrive.entity.DriveItemEntity;
import com.dradenia.locus.data.dataStorage.oneDrive.entity.FolderEntity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class OneDriveStorage extends AbstractStorage {

    /**
     * Created once per instance; getBrowser returns this same object every time.
     */
    public final LocusAppActions actions = new LocusAppActions(13);
    /**
     * Every drive request goes through this service. Each call builds its header as "Bearer " plus
     * the access token read at call time, so a retry after a token refresh picks up the new token.
     */
    public final OneDriveApi graphClient;
    /**
     * Epoch milliseconds of the last successful token refresh, written by both handleErrorResponse
     * and uploadChunk. It starts at 0, so the first 401 always passes the one-second check.
     */
    public long lastTokenRefresh;

    public OneDriveStorage() {
        super(3);
        SynchronizedLazy sharedClient = HttpClientFactory.lazyClient;
        // Builds the Retrofit service against the Graph host, using an HTTP client from
        // HttpClientFactory.
        graphClient = (OneDriveApi) RetrofitFactory.build("https://graph.microsoft.com", HttpClientFactory.createClient(7, null), null).createService(OneDriveApi.class);
    }

    /**
     * Creates a folder named name under currentDir: at the root through createRootItem, elsewhere
     * through createItemInFolder with the parent's id. The success value is ignored; the new
     * folder is read back by path through getItemMetadata3. The getClass call on that result
     * throws NullPointerException if the lookup returns null.
     */
    @Override
    public final FileEntry resolve(FileEntry currentDir, String name) {
        // The getClass calls on the parameters act as null checks, so a null argument fails before
        // any logging or request.
        currentDir.getClass();
        name.getClass();
        LogCategory category = LogCategory.DEFAULT;
        // The debug message is built only when the DEFAULT category allows priority 3, which skips
        // the string concatenation otherwise.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "createDirectory(" + currentDir + ", " + name + ")");
        }
        try {
            DriveItemEntity folderRequest = new DriveItemEntity();
            folderRequest.setName(name);
            folderRequest.setFolder(new FolderEntity());
            ApiResult result;
            if (currentDir.isRoot()) {
                String clientId = OneDriveOAuthProvider.clientId;
                result = AppUtils.executeCall(graphClient.createRootItem("Bearer ".concat(AuthSession.get().getAccessToken()), folderRequest), new DriveItemMapper(this, currentDir, 0));
            } else {
                String clientId2 = OneDriveOAuthProvider.clientId;
                result = AppUtils.executeCall(graphClient.createItemInFolder("Bearer ".concat(AuthSession.get().getAccessToken()), currentDir.id, folderRequest), new DriveItemMapper(this, currentDir, 0));
            }
            if (result instanceof ApiSuccess) {
                FileEntry newItem = this.getItemMetadata3(currentDir, name);
                newItem.getClass();
                return newItem;
            } else if (result instanceof ApiError) {
                // If the token refresh succeeds, whatever the retry object built from this
                // storage, currentDir and name returns becomes this method's result. Otherwise
                // handleErrorResponse throws.
                return (FileEntry) this.handleErrorResponse((ApiError) result, new DriveLazyCall(this, currentDir, name, 0));
            } else {
                // ApiResult is handled only as ApiSuccess or ApiError; any other subtype ends
                // here.
                throw new UnexpectedResultException(11);
            }
        } catch (Exception e) {
            // Every exception, including the StorageException thrown by handleErrorResponse,
            // passes through createException2, which returns a StorageException unchanged, and is
            // rethrown unchecked.
            throw sneakyThrow(createException2(e));
        }
    }

    /**
     * Sends a delete request for the drive item with id obj and returns true on any 2xx status.
     * The ApiResult is built here from the raw OkHttp response rather than through
     * AppUtils.executeCall.
     */
    @Override
    public final boolean exists2(String obj) {
        obj.getClass();
        try {
            String clientId = OneDriveOAuthProvider.clientId;
            Response response = graphClient.deleteDriveItem("Bearer ".concat(AuthSession.get().getAccessToken()), obj).execute().raw;
            // A success carries VoidValue because a delete has no body to map. A failure status is
            // turned into error info from the response.
            ApiResult result = response.isSuccessful()
                ? new ApiSuccess(VoidValue.INSTANCE)
                : new ApiError(ResponseUtils.buildErrorInfo(null, response));
            if (result instanceof ApiSuccess) {
                return true;
            } else if (result instanceof ApiError) {
                return (Boolean) this.handleErrorResponse((ApiError) result, new ActionLambda(2, this, obj));
            } else {
                throw new UnexpectedResultException(11);
            }
        } catch (Exception e) {
            throw sneakyThrow(createException2(e));
        }
    }

    /**
     * Decides whether a local file already exists in currentDir by listing the directory and
     * matching on name, then comparing sizes. Content is never compared.
     */
    @Override
    public final FileExistsResult listItems(FileEntry currentDir, LocusFile locusFile) {
        currentDir.getClass();
        locusFile.getClass();
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "existsFile(" + currentDir.id + ", " + locusFile.getName());
        }
        // select uses limit only for its log line and its retry object, so the full listing is
        // always fetched. select also replaces currentDir.children in place and returns
        // currentDir, so directory is the same object.
        FileEntry directory = this.select(currentDir, Integer.MAX_VALUE);
        ArrayList children = directory.children;
        // A null child list falls through to NOT_EXISTS, just like a listing with no matching
        // name.
        if (children != null) {
            Iterator iterator = children.iterator();
            FileEntry foundItem;
            while (true) {
                if (!iterator.hasNext()) {
                    foundItem = null;
                    break;
                }
                Object entry = iterator.next();
                Object item = entry;
                // The first child whose title ViewUtils.areEqual matches to the local name wins;
                // any later entries with the same name are ignored.
                if (ViewUtils.areEqual(((FileEntry) item).title, locusFile.getName())) {
                    foundItem = (FileEntry) entry;
                    break;
                }
            }
            if (foundItem != null) {
                // Only the byte counts are compared. For example, remote 2048 and local 2048 gives
                // EXISTS_NO_DIFF, while 2048 against 4096 gives EXISTS_SIZE_DIFF.
                if (foundItem.length == locusFile.document.length()) {
                    LogCategory cat2 = LogCategory.DEFAULT;
                    if (cat2.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(cat2, null), "existsFile(" + currentDir.buildPath() + ", " + locusFile.getName() + "), file already exists");
                    }
                    return new FileExistsResult(FileExistence.EXISTS_NO_DIFF, foundItem);
                } else {
                    LogCategory cat2 = LogCategory.DEFAULT;
                    if (cat2.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(cat2, null), "existsFile(" + currentDir.buildPath() + ", " + locusFile.getName() + "), found same named file, but different size: " + foundItem.length + " vs " + locusFile.document.length());
                    }
                    return new FileExistsResult(FileExistence.EXISTS_SIZE_DIFF, foundItem);
                }
            }
        }
        return new FileExistsResult(FileExistence.NOT_EXISTS, null);
    }

    /**
     * Does only the path lookup of getItemMetadata3 and returns the entry it finds. It returns
     * null when that lookup reports a 404.
     */
    @Override
    public final FileEntry createFolder(FileEntry parentDir, String folderName) {
        parentDir.getClass();
        folderName.getClass();
        FileEntry result = this.getItemMetadata3(parentDir, folderName);
        if (result != null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "existsDirectory(" + parentDir + ", " + folderName + "), result: " + result);
            }
            return result;
        }
        return null;
    }

    /**
     * Lists the children of currentDir, through listRootChildren at the root and listChildren by
     * id elsewhere, and maps them with DriveItemMapper. On success it changes currentDir itself
     * and returns it. The limit argument is not sent to the server.
     */
    @Override
    public final FileEntry select(FileEntry currentDir, int limit) {
        currentDir.getClass();
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "getDirectoryContent(" + currentDir + ", " + limit + ")");
        }
        try {
            ApiResult result;
            if (currentDir.isRoot()) {
                String clientId = OneDriveOAuthProvider.clientId;
                result = AppUtils.executeCall(graphClient.listRootChildren("Bearer ".concat(AuthSession.get().getAccessToken())), new DriveItemMapper(this, currentDir, 3));
            } else {
                String clientId2 = OneDriveOAuthProvider.clientId;
                result = AppUtils.executeCall(graphClient.listChildren("Bearer ".concat(AuthSession.get().getAccessToken()), currentDir.id), new DriveItemMapper(this, currentDir, 1));
            }
            if (result instanceof ApiSuccess) {
                // The passed entry is marked as a directory here, which callers such as listItems
                // rely on when they read children from the returned object.
                currentDir.isDirectory = true;
                // The mapped value is copied into a new ArrayList because the children field holds
                // an ArrayList, whatever collection type the mapper returned.
                currentDir.children = new ArrayList((Collection) ((ApiSuccess) result).value);
                return currentDir;
            } else if (result instanceof ApiError) {
                return (FileEntry) this.handleErrorResponse((ApiError) result, new DeferredUiUpdate(this, currentDir, limit, 1));
            } else {
                throw new UnexpectedResultException(11);
            }
        } catch (Exception e) {
            throw sneakyThrow(createException2(e));
        }
    }

    /**
     * Downloads the content of the drive item into outputStream through ActionHandler and returns
     * true on success. The stream is not closed in this method.
     */
    @Override
    public final boolean writeTo(String driveItemId, FileOutputStream outputStream) {
        driveItemId.getClass();
        try {
            String clientId = OneDriveOAuthProvider.clientId;
            ApiResult result = AppUtils.executeCall(graphClient.downloadItemContent("Bearer ".concat(AuthSession.get().getAccessToken()), driveItemId), new ActionHandler(outputStream, 16));
            if (result instanceof ApiSuccess) {
                return true;
            } else if (result instanceof ApiError) {
                // On a 401 with a successful refresh, the Boolean returned by the retry object
                // built from the same id and stream is returned.
                return (Boolean) this.handleErrorResponse((ApiError) result, new DispatchTask(this, driveItemId, outputStream, 12));
            } else {
                throw new UnexpectedResultException(11);
            }
        } catch (Exception e) {
            throw sneakyThrow(createException2(e));
        }
    }

    @Override
    public final BrowserPanelHandler getBrowser() {
        return actions;
    }

    /**
     * Uploads file into parentDir through an upload session. An empty sessionUrl opens a new
     * session starting at offset 0. Otherwise the existing session is resumed at the start of the
     * first range the server still expects. After all chunks are sent, the item is read back by
     * name; getClass throws NullPointerException if it is not found.
     */
    @Override
    public final FileEntry createNode(FileEntry parentDir, LocusFile file, String sessionUrl, DownloadCallback callback) throws StorageException {
        parentDir.getClass();
        file.getClass();
        sessionUrl.getClass();

        String uploadUrl;
        Long nextExpectedRange;
        // An empty string is the signal for "no session yet". Any non-empty value must parse as an
        // HTTP URL, or HttpUrl.Companion.get throws.
        if (sessionUrl.length() == 0) {
            uploadUrl = this.getUploadUri2(parentDir, file);
            nextExpectedRange = 0L;
        } else {
            try {
                Request uploadRequest = HttpHelper.newRequestBuilderForUrl(HttpUrl.Companion.get(sessionUrl)).build();
                Response response = HttpHelper.execute(uploadRequest, null, null);
                // A non-2xx session status leaves bodyString null, which aborts the resume with a
                // StorageException.
                String bodyString = (response.isSuccessful() ? response : null) != null
                    ? ResponseUtils.getBodyAsString(response)
                    : null;
                if (bodyString == null) {
                    throw createException2(new Exception());
                }

                JsonMap parsed = JsonParsing.parseObject(-8193, bodyString);
                String[] ranges = null;
                if (parsed != null) {
                    // Each entry of nextExpectedRanges is turned into a String, so both string and
                    // non-string JSON values are accepted.
                    ArrayList rangeList = FragmentHelper.getList("nextExpectedRanges", parsed);
                    if (rangeList != null) {
                        ArrayList rangeStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rangeList, 10));
                        for (Object range : rangeList) {
                            rangeStrings.add(range.toString());
                        }
                        ranges = (String[]) rangeStrings.toArray(new String[0]);
                    }
                }

                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = com.dradenia.kmp.logger.LoggerDefault.INSTANCE;
                    }
                    logger.logDebug(Logger.buildTag(category, null), "  ranges: " + ranges);
                }

                // Only the start of the first range is used. For example, "26214400-" becomes
                // "26214400", which is 26214400, and "0-16383999" becomes "0". With no ranges an
                // empty string is passed on.
                String rangeStr = ranges != null
                    ? (String) ArraysKt.firstOrNull(ranges)
                    : null;
                if (rangeStr != null) {
                    int dashIdx = StringsKt.indexOf(rangeStr, "-", 0, false);
                    if (dashIdx != -1) {
                        rangeStr = rangeStr.substring(0, dashIdx);
                    }
                } else {
                    rangeStr = "";
                }
                nextExpectedRange = ConversionUtils.parseTrimmedLong(rangeStr);
            } catch (Exception e) {
                // Parsing and network failures are turned into a StorageException; this one is
                // declared by the method, so no sneakyThrow is needed.
                throw createException2(e);
            }

            uploadUrl = sessionUrl;
        }

        // Worked example: a 40,000,000-byte file starting at 0 is sent at offsets 0, 16,384,000
        // and 32,768,000, and the third chunk carries the remaining 7,232,000 bytes. This step
        // must equal the chunk size in uploadChunk, or bytes would be skipped or sent twice.
        long offset = nextExpectedRange;
        while (offset < file.document.length()) {
            this.uploadChunk(parentDir, file, uploadUrl, offset, callback);
            offset += 16384000L;
        }

        FileEntry uploadedItem = this.getItemMetadata3(parentDir, file.getName());
        uploadedItem.getClass();
        return uploadedItem;
    }

    /**
     * Logs the cause at error priority and returns, never throws, a StorageException. An existing
     * StorageException comes back as is. Any other exception is wrapped using its message and its
     * own getCause(), so the wrapper's cause is the inner cause and not the exception itself.
     */
    public static StorageException createException2(Exception cause) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logError(Logger.buildTag(category, null), "createException(" + cause + ")", cause);
        }

        if (cause instanceof StorageException) {
            return (StorageException) cause;
        }

        return new StorageException(cause.getMessage(), cause.getCause());
    }

    /**
     * errorCode always holds the HTTP status. A localized extraMessage is set only for 401, asking
     * for a valid login, and for 404, saying the previous path is not valid. Other codes leave it
     * unset.
     */
    public static StorageException createHttpException(int code, String message) {
        StorageException exception = new StorageException(message);
        exception.errorCode = code;

        if (code != 401) {
            if (code == 404) {
                exception.extraMessage = ResourceStrings.getString(R.string.previous_path_is_not_valid);
            }
        } else {
            exception.extraMessage = ResourceStrings.getString(R.string.valid_login_required);
        }

        return exception;
    }

    /**
     * Strips one leading slash so the path can be joined to a Graph path lookup. For example,
     * "/Maps/" becomes "Maps/".
     */
    public static String getRelativePath(FileEntry entry) {
        String path = entry.buildPath();
        return StringsKt.startsWith(path, "/", false) ? path.substring(1) : path;
    }

    public final FileEntry toItem(DriveItemEntity item, FileEntry entry) {
        // The new entry is tagged with the inherited storage id and built from the Graph item and
        // the given entry through DispatchLambda.
        return new FileEntry(id, new DispatchLambda(0, item, entry));
    }

    /**
     * Looks up a single item by the path of parentDir followed by the name and returns the mapped
     * FileEntry. resolve, createFolder, createNode and listItems' callers all use this to read
     * items back.
     */
    public final FileEntry getItemMetadata3(FileEntry parentDir, String folderName) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "getItemMetadata(" + parentDir + ", " + folderName + "), itemPath: " + getRelativePath(parentDir) + folderName);
        }

        try {
            // The name is appended directly to the relative path. For example, "Maps/" and
            // "tracks" give "Maps/tracks".
            String itemPath = getRelativePath(parentDir) + folderName;
            String clientId = OneDriveOAuthProvider.clientId;
            ApiResult responseEntity = AppUtils.executeCall(graphClient.getItemByPath("Bearer ".concat(AuthSession.get().getAccessToken()), itemPath), new DriveItemMapper(this, parentDir, 2));
            if (responseEntity instanceof ApiSuccess) {
                return (FileEntry) ((ApiSuccess) responseEntity).value;
            } else if (responseEntity instanceof ApiError) {
                // A 404 means "not found" and returns null without going through
                // handleErrorResponse, so it never triggers a token refresh.
                if (((ApiError) responseEntity).error.code == 404) {
                    LogCategory category1 = LogCategory.DEFAULT;
                    if (category1.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category1, null), "  item does not exists");
                    }
                    return null;
                }
                return (FileEntry) this.handleErrorResponse((ApiError) responseEntity, new DriveLazyCall(this, parentDir, folderName, 1));
            } else {
                throw new UnexpectedResultException(11);
            }
        } catch (Exception e) {
            throw sneakyThrow(createException2(e));
        }
    }

    /**
     * Opens an upload session for the path of parentDir plus the file name and returns the String
     * that DatabaseQueryFunction maps from the response. createNode then sends every chunk to that
     * URL.
     */
    public final String getUploadUri2(FileEntry parentDir, LocusFile file) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "getUploadUri(" + parentDir + ", " + file + "), itemPath: " + getRelativePath(parentDir) + file.getName());
        }

        try {
            // The path is built exactly as in the log line above, so the logged path matches the
            // one requested.
            String itemPath = getRelativePath(parentDir).concat(file.getName());
            DriveItemEntity uploadRequest = new DriveItemEntity();
            uploadRequest.setName(file.getName());
            String clientId = OneDriveOAuthProvider.clientId;

            ApiResult apiResult = AppUtils.executeCall(graphClient.createUploadSession("Bearer ".concat(AuthSession.get().getAccessToken()), itemPath, uploadRequest), new DatabaseQueryFunction(6));
            if (apiResult instanceof ApiSuccess) {
                return (String) ((ApiSuccess) apiResult).value;
            }

            if (!(apiResult instanceof ApiError)) {
                throw new UnexpectedResultException(11);
            }

            return (String) this.handleErrorResponse((ApiError) apiResult, new DispatchTask(this, parentDir, file, 13));
        } catch (Exception e) {
            throw sneakyThrow(createException2(e));
        }
    }

    /**
     * Central error path for the Graph calls. It returns a value only when a 401 leads to a
     * successful token refresh, in which case it returns whatever retryAction returns and callers
     * cast it to their own result type. Every other case throws.
     */
    public final Object handleErrorResponse(ApiError apiError, Invocable retryAction) throws StorageException {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null), "handleInvalidRequest(" + apiError + ")", null);
        }

        if (apiError.error.code == 401) {
            // The one-second guard stops refresh-and-retry loops. For example, if the token is
            // refreshed at time t and the retry gets 401 again at t+300 ms, the guard fails and
            // the error is thrown.
            if (System.currentTimeMillis() - lastTokenRefresh > 1000L) {
                String clientId = OneDriveOAuthProvider.clientId;
                if (AuthSession.get().refreshAccessToken()) {
                    lastTokenRefresh = System.currentTimeMillis();
                    return retryAction.invoke();
                }
            }
        }

        ResultInfo info = apiError.error;
        // Reached for non-401 errors, for a 401 within a second of the last refresh, and for a
        // failed refresh.
        throw createHttpException(info.code, info.message.toString());
    }

    /**
     * Sends one chunk of the file, starting at offset, to the upload session with PUT and returns
     * normally on any 2xx status. Failures are thrown as a StorageException, with details taken
     * from a JSON error body when one is present.
     */
    public final void uploadChunk(FileEntry parentDir, LocusFile file, String uploadUrl, long offset, DownloadCallback callback) {
        try {
            long totalSize = file.document.length();

            // Determine chunk size (at most 16384000 bytes)
            long chunkSize = 16384000L;
            // The last chunk is trimmed to what remains. For example, with totalSize 40,000,000
            // and offset 32,768,000, end would be 49,152,000, so chunkSize becomes 7,232,000 and
            // end becomes 40,000,000.
            long end = offset + chunkSize;
            if (end >= totalSize) {
                chunkSize = totalSize - offset;
                end = offset + chunkSize;
            }

            // Content-Range uses an inclusive end, so that chunk is sent as "bytes
            // 32768000-39999999/40000000". FileRequestBody is given the same offset and length so
            // the body matches the header.
            long endInclusive = end - 1;

            // Request body
            FileRequestBody chunkBody = new FileRequestBody(file, chunkSize, offset, callback, totalSize);

            // Request
            Request request = new Request(HttpHelper.newRequestBuilderForUrl(HttpUrl.Companion.get(uploadUrl))
                .a("Content-Range", "bytes " + offset + "-" + endInclusive + "/" + totalSize)
                .method("PUT", new ProgressRequestBody(chunkBody,
                    new TransferState(callback, offset, totalSize, 1))));

            // Call
            Response response = HttpHelper.execute(request, null,
                new CallCallback(callback, 1));

            if (response.isSuccessful()) {
                return;
            }

            LogCategory category = LogCategory.DEFAULT;
            int code = response.code();
            String message = response.message();

            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(com.dradenia.kmp.logger.Logger.buildTag(category, null), "handleInvalidResponse(" + response + "), code: " + code + ", msg: " + message, null);
            }

            // After a successful refresh the same chunk is sent again by calling this method with
            // identical arguments. The one-second guard on lastTokenRefresh keeps a repeated 401
            // from recursing without limit.
            if (code == 401) {
                if (System.currentTimeMillis() - lastTokenRefresh > 1000L) {
                    String clientId = OneDriveOAuthProvider.clientId;
                    if (AuthSession.get().refreshAccessToken()) {
                        lastTokenRefresh = System.currentTimeMillis();
                        uploadChunk(parentDir, file, uploadUrl, offset, callback);
                        return;
                    }
                }
            }

            // The HTTP status and reason phrase are the defaults; a JSON error body below can
            // override both fields.
            StorageException error = createHttpException(response.code(), response.message());

            // A missing Content-Type header is treated as empty, so the body is not parsed.
            String contentType = response.headers().get("Content-Type");
            if (contentType == null) {
                contentType = "";
            }
            if (StringsKt.contains(contentType, "json", false)
                    || StringsKt.contains(contentType, "text", false)) {

                // The body is read only for content types containing "json" or "text".
                JsonMap jsonObject = (JsonMap) JsonParsing.parseObject(-8193,
                    response.body().string());
                if (jsonObject != null) {
                    // Parsed objects without an "error" key are discarded, so only error objects
                    // change the exception.
                    if (!jsonObject.containsKey("error")) {
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        if (category.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = LoggerDefault.INSTANCE;
                            }
                            logger.logDebug(com.dradenia.kmp.logger.Logger.buildTag(category, null), "  response error, json: " + jsonObject);
                        }
                        Object errorObj = jsonObject.get("error");
                        errorObj.getClass();
                        JsonMap errorJson = (JsonMap) errorObj;
                        Object codeObj = errorJson.get("code");
                        codeObj.getClass();
                        // error.code is read as an Integer and replaces the HTTP status in
                        // errorCode. error.message then replaces extraMessage and sets it to null
                        // when absent, which drops the localized 401 or 404 text.
                        error.errorCode = ((Integer) codeObj).intValue();

                        Object msgObj = errorJson.get("message");
                        error.extraMessage = (CharSequence) msgObj;
                    }
                }
            }

            throw error;
        } catch (Throwable t) {
            // Everything thrown above, including the StorageException built here, is rethrown
            // unchanged and unchecked. Unlike the other methods, nothing passes through
            // createException2, so nothing is logged or wrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable propagates as is.
        // The RuntimeException return type lets callers write throw sneakyThrow(...), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
