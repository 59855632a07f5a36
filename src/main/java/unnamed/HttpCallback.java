/*
 * Callbacks an HttpRequest reports to: response bytes, error text, or request start.
 */
package unnamed;

public interface HttpCallback {
  public void doResponse(byte[] data);

  public void doError(String text);

  public void initHttp(HttpRequest request);
}
