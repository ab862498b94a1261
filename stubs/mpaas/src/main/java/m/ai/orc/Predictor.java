/* Stand-in for the unserved on-device OCR model (m.ai.orc); the model is not rebuilt. */
package m.ai.orc;

public class Predictor {
}
