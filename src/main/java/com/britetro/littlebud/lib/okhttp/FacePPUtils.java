package com.britetro.littlebud.lib.okhttp;

/**
 * Sample faces for trying the Face++ calls from the developer screen.
 */
public class FacePPUtils {
    private static final String[] FACE_URLS = {
            "https://api.sproutlearn.example/static/face/face_1.jpg",
            "https://api.sproutlearn.example/static/face/face_2.jpg",
            "https://api.sproutlearn.example/static/face/face_3.jpg",
            "https://api.sproutlearn.example/static/face/face_4.jpg"
    };
    private static int sFaceIndex = -1;

    public static String sFaceUrl = FACE_URLS[0];

    /**
     * Moves sFaceUrl to the next sample face, round and round.
     */
    public static void mockNextFaceUrl() {
        sFaceIndex = (sFaceIndex + 1) % FACE_URLS.length;
        sFaceUrl = FACE_URLS[sFaceIndex];
    }
}
