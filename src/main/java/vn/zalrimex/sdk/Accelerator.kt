/*
 * Hardware targets a model wrapper can pick for TensorFlow Lite inference.
 */
package vn.zalrimex.sdk

enum class Accelerator(){
    CPU,
    NNAPI,
    GPU
}
