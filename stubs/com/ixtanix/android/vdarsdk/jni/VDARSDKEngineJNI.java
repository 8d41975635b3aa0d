// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine recognises nothing: its objects live in a Java handle table, contexts keep only what they
// were given (path, remote id) and the files found under their path, recognition results report that nothing is
// detected, and no GPS point or texture comes from it.
package com.ixtanix.android.vdarsdk.jni;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class VDARSDKEngineJNI {
  private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  private static final AtomicLong nextHandle = new AtomicLong(1);

  static long register(Object object) {
    long handle = nextHandle.getAndIncrement();
    objects.put(handle, object);
    return handle;
  }

  static <T> T get(long handle, Class<T> type) {
    Object object = objects.get(handle);
    if (!type.isInstance(object)) throw new IllegalStateException("no " + type.getSimpleName() + " at handle " + handle);
    return type.cast(object);
  }

  static void release(long handle) {
    objects.remove(handle);
  }

  // Context

  static final class ContextData {
    final String contextPath;
    final String remoteId;
    boolean loaded;
    boolean error;
    boolean active;

    ContextData(String contextPath, String remoteId) {
      this.contextPath = contextPath;
      this.remoteId = remoteId;
    }
  }

  public static long Context_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  public static long new_Context(String contextPath, String remoteId) {
    return register(new ContextData(contextPath, remoteId));
  }

  public static void delete_Context(long cPtr) {
    release(cPtr);
  }

  /** Loads a context from its folder: it loads when the folder exists. */
  public static boolean Context_load(long cPtr, Context self) {
    ContextData data = get(cPtr, ContextData.class);
    data.loaded = data.contextPath != null && new File(data.contextPath).isDirectory();
    data.error = !data.loaded;
    return data.loaded;
  }

  public static boolean Context_run(long cPtr, Context self) {
    ContextData data = get(cPtr, ContextData.class);
    return data.loaded && !data.error;
  }

  public static String Context_getContextPath(long cPtr, Context self) {
    return get(cPtr, ContextData.class).contextPath;
  }

  public static boolean Context_hasError(long cPtr, Context self) {
    return get(cPtr, ContextData.class).error;
  }

  public static String Context_getRemoteId(long cPtr, Context self) {
    return get(cPtr, ContextData.class).remoteId;
  }

  public static String Context_getContextId(long cPtr, Context self) {
    return get(cPtr, ContextData.class).remoteId;
  }

  /** The engine reads no context description, so a context has no name, description, image or notification. */
  public static String Context_getName(long cPtr, Context self) {
    get(cPtr, ContextData.class);
    return null;
  }

  public static String Context_getDesc(long cPtr, Context self) {
    get(cPtr, ContextData.class);
    return null;
  }

  public static long Context_getLastUpdated(long cPtr, Context self) {
    String path = get(cPtr, ContextData.class).contextPath;
    return path == null ? 0 : new File(path).lastModified() / 1000;
  }

  public static String Context_getPreviewImageURL(long cPtr, Context self) {
    get(cPtr, ContextData.class);
    return null;
  }

  public static long Context_getContextFiles(long cPtr, Context self) {
    String path = get(cPtr, ContextData.class).contextPath;
    List<String> files = new ArrayList<>();
    String[] names = path == null ? null : new File(path).list();
    if (names != null) {
      Arrays.sort(names);
      files.addAll(Arrays.asList(names));
    }
    return register(files);
  }

  public static void Context_activate(long cPtr, Context self) {
    get(cPtr, ContextData.class).active = true;
  }

  public static void Context_ignore(long cPtr, Context self) {
    get(cPtr, ContextData.class).active = false;
  }

  public static String Context_getNotifTitle(long cPtr, Context self) {
    get(cPtr, ContextData.class);
    return null;
  }

  public static String Context_getNotifMessage(long cPtr, Context self) {
    get(cPtr, ContextData.class);
    return null;
  }

  public static void Context_stopContent(long cPtr, Context self) {
    get(cPtr, ContextData.class).active = false;
  }

  // GPS points

  @SuppressWarnings("unchecked")
  static List<GPSPoint> points(long cPtr) {
    return (List<GPSPoint>) get(cPtr, List.class);
  }

  public static long new_GPSPointVector() {
    return register(new ArrayList<GPSPoint>());
  }

  public static void delete_GPSPointVector(long cPtr) {
    release(cPtr);
  }

  // GeoSensorController: the engine holds no GPS point, as no context brings any.

  static final class GeoData {
    final List<GPSPoint> points = new ArrayList<>();
  }

  private static long geoSensorController;

  public static long GeoSensorController_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  public static synchronized long GeoSensorController_getInstance() {
    if (geoSensorController == 0) geoSensorController = register(new GeoData());
    return geoSensorController;
  }

  public static void delete_GeoSensorController(long cPtr) {
    release(cPtr);
  }

  /** The great-circle distance in metres. */
  public static float GeoSensorController_computeDistanceBetweenGPSPoints(long cPtr, GeoSensorController self,
      float lat1, float lon1, float lat2, float lon2) {
    return distance(lat1, lon1, lat2, lon2);
  }

  static float distance(float lat1, float lon1, float lat2, float lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return (float) (6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
  }

  public static void GeoSensorController_getGPSPointsInBoundingBox(long cPtr, GeoSensorController self, long listPtr,
      GPSPointVector list, float lat1, float lon1, float lat2, float lon2) {
    List<GPSPoint> result = points(listPtr);
    for (GPSPoint point : get(cPtr, GeoData.class).points) {
      if (point.getLat() >= Math.min(lat1, lat2) && point.getLat() <= Math.max(lat1, lat2)
          && point.getLon() >= Math.min(lon1, lon2) && point.getLon() <= Math.max(lon1, lon2)) {
        result.add(point);
      }
    }
  }

  public static void GeoSensorController_getNearbyGPSPoints(long cPtr, GeoSensorController self, long listPtr,
      GPSPointVector list, float lat, float lon) {
    List<GPSPoint> result = points(listPtr);
    for (GPSPoint point : get(cPtr, GeoData.class).points) {
      float d = distance(lat, lon, point.getLat(), point.getLon());
      if (d <= point.getRadius()) result.add(point.withDistance(d));
    }
  }

  public static boolean GeoSensorController_isContainingGPSPoints(long cPtr, GeoSensorController self) {
    return !get(cPtr, GeoData.class).points.isEmpty();
  }

  public static void GeoSensorController_getNewNearbyGPSPoints(long cPtr, GeoSensorController self, long listPtr,
      GPSPointVector list, float curLat, float curLon, int numPoints, float maxDistance) {
    List<GPSPoint> result = points(listPtr);
    for (GPSPoint point : get(cPtr, GeoData.class).points) {
      if (result.size() >= numPoints) break;
      float d = distance(curLat, curLon, point.getLat(), point.getLon());
      if (d <= maxDistance) result.add(point.withDistance(d));
    }
  }

  public static void GeoSensorController_resetDetectedGPSPoints(long cPtr, GeoSensorController self) {
    get(cPtr, GeoData.class);
  }

  // RecognitionResult: nothing is ever detected.

  static final class RecognitionData {
    float score;
    int state;
  }

  public static long new_RecognitionResult() {
    return register(new RecognitionData());
  }

  public static void delete_RecognitionResult(long cPtr) {
    release(cPtr);
  }

  public static float RecognitionResult_score_get(long cPtr, RecognitionResult self) {
    return get(cPtr, RecognitionData.class).score;
  }

  public static int RecognitionResult_state_get(long cPtr, RecognitionResult self) {
    return get(cPtr, RecognitionData.class).state;
  }

  // ImageTexture: the engine makes no texture; these answer for one that would be invalid.

  public static long ImageTexture_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  public static void delete_ImageTexture(long cPtr) {
    release(cPtr);
  }

  public static int ImageTexture_getTextureType(long cPtr, ImageTexture self) {
    return ImageTexture.ImageTextureType.INVALID_TEXTURE.swigValue();
  }

  public static void ImageTexture_setTextureTransform(long cPtr, ImageTexture self, long matrixPtr, VDARMatrix3x3 matrix) {
  }

  public static boolean ImageTexture_doesSupportSpecialBinding(long cPtr, ImageTexture self) {
    return false;
  }

  public static void ImageTexture_bind(long cPtr, ImageTexture self, long programPtr, ShaderProgram program) {
  }

  // Deferred calls (lambdas) handed to the rendering thread.

  static void runLambda(long lambda) {
    Object runnable = objects.remove(lambda);
    if (runnable instanceof Runnable) ((Runnable) runnable).run();
  }
}
