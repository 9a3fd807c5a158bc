/*
 * Empty class with no fields, methods or constructors declared.
 */
package ads.core;

public class SdkHolder {
}
