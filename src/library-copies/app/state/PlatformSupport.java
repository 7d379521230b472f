/*
 * Gathers unrelated helpers on one object whose untyped fields are reinterpreted by whichever
 * constructor ran. The roles are a comparator-ordered node set with an optional node-to-int
 * consistency map, a spatializer query with a one-time state listener, and an HTTP fetcher for DRM
 * provisioning and licenses that follows redirects. A fifth role holds a worker beside atomic
 * references. Methods cast the shared fields to the types their role expects, so each method
 * assumes the matching constructor was used. The enabled flag also means something different in
 * each role.
 */
package app.state;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.ui.node.a_2;

import audio.AudioAttributesHolder;
import audio.HandlerExecutor;

import datasource.HttpSourceFactory;
import datasource.RequestSpec;
import datasource.ResponseCodeException;
import datasource.SourceFactory;
import datasource.SourceInputStream;
import datasource.StatsSource;

import drm.KeyRequest;
import drm.LicenseRequestException;
import drm.ProvisionRequest;

import immutable.FrozenMap;

import lookup.LookupTable;

import media.DrmSchemes;
import media.TrackFormat;

import mediautil.MediaUtils;

import metadata.KeyValueMap;

import nodeset.NodeMapFactory;
import nodeset.NodeTreeSet;

import parcel.ParcelReader;

import selection.SelectionHost;
import selection.SpatializerStateListener;

import support.Checks;
import support.LazyValue;

import workers.BackgroundWorker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared holder whose fields serve one of several roles, chosen by {@code kind}:
 * ordered node set (1), plain lists (other), lookup table (2), license requests (3),
 * spatializer support (4) and key storage (5).
 */
public final class PlatformSupport {

    public final int kind;

    public boolean enabled;
    public final Object platform;

    public Object cache;
    public Object listeners;

    public PlatformSupport() {
        // The no-argument form sets up the node set. platform lazily builds the node-to-int map,
        // which is consulted only while enabled is true; enabled starts false, so the map checks
        // in the node methods stay off unless the flag is set later.
        this.kind = 1;
        this.enabled = false;

        this.platform = Checks.lazyUnsynchronized(NodeMapFactory.INSTANCE);
        this.cache = new NodeComparator(1);
        // The node set is built with the comparator stored in cache, so its ordering and first()
        // follow that comparator.
        this.listeners = new NodeTreeSet((Comparator) cache);
    }

    public PlatformSupport(int kind) {
        this.kind = kind;

        // Kind 2 gets a lookup table, a hash map and a listener built around this object, with
        // enabled false. Every other kind passed here gets two empty lists and enabled true.
        if (this.kind != 2) {
            this.platform = new Object();
            this.cache = new ArrayList();
            this.listeners = new ArrayList();
            this.enabled = true;
        } else {
            this.enabled = false;
            this.platform = new LookupTable();
            this.cache = new HashMap();
            this.listeners = new androidx.compose.ui.platform.i0_2(1, this);
        }
    }

    public PlatformSupport(android.media.Spatializer spatializer) {
        this.kind = 4;

        this.platform = spatializer;
        // enabled is true when the device reports any immersive audio level other than none. cache
        // and listeners stay null until ensureListener fills them.
        this.enabled = spatializer.getImmersiveAudioLevel() != android.media.Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public PlatformSupport(String defaultLicenseUrl,
                            boolean forceDefaultLicenseUrl,
                            HttpSourceFactory platformDataSourceFactory) {
        this.kind = 3;

        // Forcing the default URL requires it to be non-empty, otherwise checkArgument fails.
        // cache keeps the default URL, listeners keeps extra headers added to each license
        // request, and enabled means the default URL is always used.
        ParcelReader.checkArgument(!forceDefaultLicenseUrl || !TextUtils.isEmpty(defaultLicenseUrl));
        this.platform = platformDataSourceFactory;
        this.cache = defaultLicenseUrl;
        this.listeners = new HashMap();
        this.enabled = forceDefaultLicenseUrl;
    }

    public PlatformSupport(BackgroundWorker pool, boolean available) {
        this.kind = 5;

        this.listeners = pool;

        this.cache = new AtomicReference<>();
        this.enabled = available;

        // The map's initial size is 8192 when available is true and 1024 otherwise. It starts
        // unmarked inside the markable reference, while cache starts as an empty AtomicReference
        // and listeners holds the worker.
        int n = available ? 8192 : 1024;
        KeyValueMap initial = new KeyValueMap(n);
        this.platform = new AtomicMarkableReference<>(initial, false);
    }

    public final boolean canSpatialize(TrackFormat format, AudioAttributesHolder audioAttributes) {
        // An E-AC3 JOC track reporting 16 channels is queried as 12 channels; any other format
        // uses its own count, so 6 stays 6.
        boolean isEac3Joc =
                "audio/eac3-joc".equals(format.sampleMimeType) && format.channelCount == 16;
        int channelCount = isEac3Joc ? 12 : format.channelCount;
        AudioFormat.Builder builder =
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(MediaUtils.channelMaskFor(channelCount));
        // A sample rate of -1 is not passed on, so the builder keeps its own default rate.
        if (format.sampleRate != -1) {
            builder.setSampleRate(format.sampleRate);
        }
        // Requires the spatializer constructor, since platform is cast to Spatializer; the answer
        // comes from the platform's canBeSpatialized for 16-bit PCM at the computed channel mask.
        return ((Spatializer) this.platform).canBeSpatialized((AudioAttributes) audioAttributes.platformAttributes().audioAttributes, builder.build());
    }

    public final void addNode(a_2 node) {
        Checks.checkParameter(node, "node");

        // A node whose E() returns false is rejected with IllegalStateException before anything is
        // stored.
        if (!node.E()) {
            throw new IllegalStateException("Check failed.".toString());
        }

        if (this.enabled) {
            Integer previous = (Integer) getNodeMap().get(node);
            if (previous == null) {
                this.getNodeMap().put(node, node.I);
            } else if (previous.intValue() != node.I) {
                throw new IllegalStateException("Check failed.".toString());
            }
        }

        NodeTreeSet set = (NodeTreeSet) this.listeners;
        set.add(node);
    }

    public final byte[] requestProvisioning(ProvisionRequest request) throws LicenseRequestException {
        // The provisioning URL is the request's default URL with the payload, decoded as UTF-8
        // text, appended as a signedRequest parameter. It is fetched with no body and no extra
        // headers.
        String url = request.defaultUrl + "&signedRequest=" + MediaUtils.fromUtf8Bytes(request.data);
        return download((SourceFactory) this.platform, url, /* postBody= */ null, Collections.emptyMap());
    }

    public final byte[] requestLicense(UUID uuid, KeyRequest request) throws LicenseRequestException {
        String url = request.licenseServerUrl;
        // The default URL in cache is used when forcing is on or when the request has no URL. With
        // forcing off, an empty request URL falls back to the default, and a non-empty one is used
        // as given.
        if (this.enabled || TextUtils.isEmpty(url)) {
            url = (String) this.cache;
        }
        // When both URLs are empty, the method throws LicenseRequestException around an empty-URI
        // spec and an IllegalStateException, before any network call is made.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> emptyHeaders = Collections.emptyMap();
            ParcelReader.checkNotNull(Uri.EMPTY, "The uri must be set.");
            RequestSpec emptySpec =
                    new RequestSpec(Uri.EMPTY, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0, null);
            throw new LicenseRequestException(
                    emptySpec,
                    /* uri= */ Uri.EMPTY,
                    FrozenMap.EMPTY,
                    /* bytesLoaded= */ 0L,
                    /* cause= */ new IllegalStateException("No license URL"));
        }

        Map<String, String> headers = new HashMap<>();
        boolean isPlayReady = DrmSchemes.PLAYREADY_UUID.equals(uuid);

        // PlayReady sends XML with a SOAPAction header, ClearKey sends JSON, and any other scheme
        // sends an octet stream.
        headers.put("Content-Type", isPlayReady ? "text/xml" : (DrmSchemes.CLEARKEY_UUID.equals(uuid) ? "application/json" : "application/octet-stream"));

        if (isPlayReady) {
            headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        }

        // Extra headers are copied while holding the map's own monitor. They are added after the
        // defaults, so an extra Content-Type entry replaces the one set above.
        synchronized (((Map) this.listeners)) {
            headers.putAll((Map<String, String>) this.listeners);
        }

        // The key request's data becomes the request body.
        return download((SourceFactory) this.platform, url, request.data, headers);
    }

    public static byte[] download(SourceFactory dataSource, String url, /* @Nullable */ byte[]
            postBody, Map<String, String> requestProperties) throws LicenseRequestException {

        // Every attempt reads through the same stats source, so the failure report below reflects
        // the last attempt's URI, headers and byte count.
        StatsSource drmDataSource = new StatsSource(dataSource.createSource());
        Uri uri = Uri.parse(url);
        ParcelReader.checkNotNull(uri, "The uri must be set.");
        RequestSpec dataSpec = new RequestSpec(uri, 0L, 2, postBody, requestProperties, 0L, -1L, null, 1, null);

        int manualRedirectCount = 0;
        RequestSpec loadSpec = dataSpec;
        try {
            while (true) {
                SourceInputStream inputStream = new SourceInputStream(drmDataSource, loadSpec);
                try {
                    // Reads the whole response into memory in 4096-byte chunks until read returns
                    // -1, then returns the collected bytes.
                    byte[] buffer = new byte[4096];
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    return output.toByteArray();
                } catch (ResponseCodeException e) {
                    String redirectUrl = null;
                    int responseCode = e.responseCode;
                    // Follow 307 and 308 redirects, at most five times.
                    if ((responseCode == 307 || responseCode == 308) && manualRedirectCount < 5) {
                        Map<String, List<String>> headerFields = e.headerFields;
                        if (headerFields != null) {
                            List<String> locationHeaders = headerFields.get("Location");
                            if (locationHeaders != null && !locationHeaders.isEmpty()) {
                                redirectUrl = locationHeaders.get(0);
                            }
                        }
                    }
                    // Any other response code, a sixth redirect or a redirect without a Location
                    // header rethrows the original exception, which the outer catch then wraps.
                    if (redirectUrl == null) {
                        throw e;
                    }
                    manualRedirectCount++;
                    Uri redirectUri = Uri.parse(redirectUrl);
                    ParcelReader.checkNotNull(redirectUri, "The uri must be set.");
                    // The new spec copies every field except the URI, so the method, body and
                    // headers are sent again to the redirect target.
                    loadSpec = new RequestSpec(redirectUri, loadSpec.uriPositionOffset, loadSpec.httpMethod,
                            loadSpec.httpBody, loadSpec.httpHeaders, loadSpec.position, loadSpec.length,
                            loadSpec.key, loadSpec.flags, loadSpec.customData);
                } finally {
                    // Each attempt's stream is closed, including on the redirect path, and a
                    // failure to close is ignored.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            // Every failure is reported with the original spec rather than a redirected one.
            // lastUri must be non-null here, because requireNonNull throws otherwise.
            throw new LicenseRequestException(dataSpec, /* uri= */ Objects.requireNonNull(drmDataSource.lastUri), drmDataSource.lastResponseHeaders(), drmDataSource.bytesRead, e);
        }
    }

    public final a_2 pollFirst() {
        // Takes the first node in comparator order and removes it through removeNode, so the E()
        // check and the map checks apply to the polled node as well.
        a_2 node = (a_2) ((NodeTreeSet) this.listeners).first();
        Checks.checkValue(node, "node");
        removeNode(node);
        return node;
    }

    public final boolean containsNode(a_2 node) {
        Checks.checkParameter(node, "node");
        boolean result = ((NodeTreeSet) this.listeners).contains(node);
        // With checking on, the set and the map must agree on membership; any disagreement throws
        // IllegalStateException.
        if (this.enabled && (result != getNodeMap().containsKey((Object) node))) {

            throw new IllegalStateException("Check failed.".toString());
        }

        return result;
    }

    public final boolean removeNode(a_2 node) {
        Checks.checkParameter(node, "node");
        if (!node.E()) {
            throw new IllegalStateException("Check failed.".toString());
        }

        // The node leaves both the set and the map before the checks run. A node that was in the
        // set must have had a map entry equal to its current I, and a node absent from the set
        // must have had none; otherwise the call throws.
        boolean removed = ((NodeTreeSet) this.listeners).remove(node);
        if (this.enabled) {
            Integer previousHash = (Integer) getNodeMap().remove(node);

            if (removed) {
                if (previousHash == null || previousHash != node.I) {
                    throw new IllegalStateException("Check failed.".toString());
                }
            } else if (previousHash != null) {
                throw new IllegalStateException("Check failed.".toString());
            }
        }

        return removed;
    }

    public final void ensureListener(SelectionHost listener, Looper eventLooper) {
        // Registers at most once, only while both the listener and the handler are still null. The
        // handler is bound to eventLooper and backs the executor passed to the platform.
        if (this.listeners == null && (Handler) this.cache == null) {
            Spatializer.OnSpatializerStateChangedListener listener2 =
                    new SpatializerStateListener(listener);

            this.cache = new Handler(eventLooper);
            this.listeners = listener2;
            Spatializer platformSpatializer = (Spatializer) this.platform;
            Executor executor = new HandlerExecutor(1, ((Handler) this.cache));


            platformSpatializer.addOnSpatializerStateChangedListener(executor, listener2);
        }
    }

    public final Map<a_2, Integer> getNodeMap() {
        // Only valid after the no-argument constructor, since other roles store a different type
        // in platform; the map is created on first call.
        return (Map) ((LazyValue) this.platform).getValue();
    }

    @Override
    public final String toString() {
        // Kind 1 prints the node set, and every other kind falls back to Object's default text.
        switch (this.kind) {
            case 1:

                String text = ((NodeTreeSet) this.listeners).toString();
                Checks.checkValue(text, "set.toString()");
                return text;

            default:
                return super.toString();

        }


    }
}
