/*
 * Compares the latest Wi-Fi scan with a stored earlier scan kept in static state.
 * setLastSimilarityWifiObservation stores the reference scan, and the two comparison entry points
 * convert a new scan and write their score into public static fields. Both measures work on the
 * union of MAC addresses, use the absolute signal strength, and give an access point missing from
 * one scan the value 100. Before any reference is set, the stored list is empty, so comparisons
 * run against an empty scan.
 */
package com.tallano.location.toolkit.util;

import com.tallano.location.toolkit.model.ConnectedWifiInfo;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Computes the similarity between WiFi observations, namely the one stored and the last one.
 * 该类计算W记录的相似度
 */

public class WifiSimilarity {

    /**
     * Starts empty and is replaced, never edited in place, by setLastSimilarityWifiObservation.
     */
    private static List<ConnectedWifiInfo> lastSimilarityObservations = new ArrayList<>();
    /**
     * Both results are overwritten on every call to the matching comparison method.
     */
    public static float CosineSimilarity = 0;
    public static float pearsonSimilarity = 0;

    /**
     * Computes a mean-centred cosine, where each side is centred on its own average over the MAC
     * union. If a MAC appears twice in one list, its last signal wins; countMacs is used only for
     * its key set.
     */
    public static double adjustedCosineSimilarity(List<ConnectedWifiInfo> observations1,
                                                  List<ConnectedWifiInfo> observations2) {
        Logger.e("TAG_SIMI", "adjustedCosineSimilarity:" + observations1.size() + " " + observations2.size());
        Map<String, Integer> ms = new HashMap<>();
        Map<String, Integer> ms1 = new HashMap<>();
        Map<String, Integer> countMacs = new HashMap<>();

        for (int i = 0; i < observations1.size(); i++) {
            ms.put(observations1.get(i).macAddress, observations1.get(i).signalStrength);
            if (countMacs.containsKey(observations1.get(i).macAddress)) {
                countMacs.put(observations1.get(i).macAddress,
                        countMacs.get(observations1.get(i).macAddress) + 1);
            } else {
                countMacs.put(observations1.get(i).macAddress, 1);
            }
        }
        for (int i = 0; i < observations2.size(); i++) {
            ms1.put(observations2.get(i).macAddress, observations2.get(i).signalStrength);
            if (countMacs.containsKey(observations2.get(i).macAddress)) {
                countMacs.put(observations2.get(i).macAddress,
                        countMacs.get(observations2.get(i).macAddress) + 1);
            } else {
                countMacs.put(observations2.get(i).macAddress, 1);
            }
        }

        float averageA = 0;
        float averageB = 0;

        int i = 0;
        for (Map.Entry<String, Integer> entryA : countMacs.entrySet()) {
            // Absolute values turn -45 into 45, so 100 stands for a signal weaker than the typical
            // observed ones.
            int a = ms.containsKey(entryA.getKey()) ? Math.abs(ms.get(entryA.getKey())) : 100;
            int b = ms1.containsKey(entryA.getKey()) ? Math.abs(ms1.get(entryA.getKey())) : 100;
            i++;
            averageA += a;
            averageB += b;
        }
        // Both lists empty gives 0.
        if (i == 0) {
            return 0;
        }
        averageA /= i;
        averageB /= i;

        int mol = 0;
        int denA = 0;
        int denB = 0;
        for (Map.Entry<String, Integer> entryA : countMacs.entrySet()) {
            int a = ms.containsKey(entryA.getKey()) ? Math.abs(ms.get(entryA.getKey())) : 100;
            int b = ms1.containsKey(entryA.getKey()) ? Math.abs(ms1.get(entryA.getKey())) : 100;
            // Each squared term is cast to int before it is summed.
            denA += (int) Math.pow(a - averageA, 2);
            denB += (int) Math.pow(b - averageB, 2);
            mol += (a - averageA) * (b - averageB);
        }
        // Zero spread on either side gives 0. For example, one shared MAC leaves both sides equal
        // to their averages. In a worked case, list one has A at -40 and B at -60, and list two
        // has only A at -50. That gives a = 40, 60 and b = 50, 100, with averages 50 and 75. The
        // sums are mol 500, denA 200 and denB 1250, so cos = 500/500 = 1.
        if (denA == 0 || denB == 0) {
            return 0;
        }
        double cos = mol / (Math.sqrt(denA) * Math.sqrt(denB));
        // The angle is only logged; the cosine is what is returned.
        double angle = Math.acos(cos) * 180 / Math.PI;
        Logger.e("TAG_SIMI", "========================");
        Logger.e("TAG_SIMI", "angle:" + angle);
        Logger.e("TAG_SIMI", "count:" + i);
        Logger.e("TAG_SIMI", "cosine:" + cos);
        Logger.e("TAG_SIMI", "========================");
        return cos;
    }


    /**
     * 计算皮尔逊相关系数
     */
    private static float getPearsonSimilarity(List<ConnectedWifiInfo> observations1,
                                              List<ConnectedWifiInfo> observations2) {

        // Builds the MAC union and one lookup map per list. A duplicate MAC keeps its last entry.
        Map<String, Integer> countMacs = new HashMap<>(16);
        Map<String, ConnectedWifiInfo> ms = new HashMap<>(16);
        Map<String, ConnectedWifiInfo> ms2 = new HashMap<>(16);
        for (ConnectedWifiInfo wifiInfo : observations1) {
            countMacs.put(wifiInfo.macAddress, 1);
            ms.put(wifiInfo.macAddress, wifiInfo);
        }

        for (ConnectedWifiInfo wifiInfo : observations2) {
            countMacs.put(wifiInfo.macAddress, 1);
            ms2.put(wifiInfo.macAddress, wifiInfo);
        }

        int n = 0;
        int sumA = 0;
        int sumB = 0;
        int sumPower2A = 0;
        int sumPower2B = 0;
        int sumProductAB = 0;

        Set<String> macAddress = countMacs.keySet();

        for (String mac : macAddress) {

            int a = ms.get(mac) != null ? Math.abs(ms.get(mac).signalStrength) : 100;
            int b = ms2.get(mac) != null ? Math.abs(ms2.get(mac).signalStrength) : 100;
            n++;
            sumA += a;
            sumB += b;
            sumProductAB += a * b;
            sumPower2A += a * a;
            sumPower2B += b * b;
        }
        //计算皮尔逊系数
        int son = n * sumProductAB - sumA * sumB;
        // Standard Pearson form: (n·Σab − Σa·Σb) / √((n·Σa² − (Σa)²)(n·Σb² − (Σb)²)). With the
        // same two scans as the cosine example, son is 16000 − 15000 = 1000 and mob is 400 × 2500
        // = 1,000,000, so the result is 1.
        long mob = (long) (n * sumPower2A - sumA * sumA) * (n * sumPower2B - sumB * sumB);

        // Zero variance on either side gives 0, for example when every b is 100 because the stored
        // scan is empty.
        if (mob == 0) {
            return 0;
        }
        return (float) (son / Math.sqrt(mob));
    }

    /**
     * 计算余弦相似度
     */
    public static void isCosineSimilarityWithLast(Vector<WifiNetwork> observation) {
        // Converts each WifiNetwork into a ConnectedWifiInfo holding only its MAC and signal, then
        // stores the score in CosineSimilarity. A null scan sets the score to 0.
        if (observation == null) {
            CosineSimilarity = 0;
            return;
        }
        if (lastSimilarityObservations == null) {
            CosineSimilarity = 0;
            return;
        }

        List<ConnectedWifiInfo> observations = new ArrayList<>();
        for (WifiNetwork wifiNetwork : observation) {
            ConnectedWifiInfo connectedWifiInfo = new ConnectedWifiInfo();
            connectedWifiInfo.signalStrength = wifiNetwork.getSignalStrength();
            connectedWifiInfo.macAddress = wifiNetwork.getMACAddress();
            observations.add(connectedWifiInfo);
        }
        CosineSimilarity = (float) adjustedCosineSimilarity(observations, lastSimilarityObservations);
        Logger.e("TAG_SIMI", "cos 相似度:" + CosineSimilarity);
    }


    /**
     * 计算皮尔逊相关系数
     */
    public static boolean isPearsonSimilarityWithLast(Vector<WifiNetwork> observation) {

        // The current scan counts as similar only when its Pearson score is strictly above 0.6.
        double threshold = 0.6;

        // Returns false without computing when either list is missing.
        if (observation == null) {
            CosineSimilarity = 0;
            return false;
        }
        if (lastSimilarityObservations == null) {
            CosineSimilarity = 0;
            return false;
        }

        List<ConnectedWifiInfo> observations = new ArrayList<>();
        for (WifiNetwork wifiNetwork : observation) {
            ConnectedWifiInfo connectedWifiInfo = new ConnectedWifiInfo();
            connectedWifiInfo.signalStrength = wifiNetwork.getSignalStrength();
            connectedWifiInfo.macAddress = wifiNetwork.getMACAddress();
            observations.add(connectedWifiInfo);
        }

        pearsonSimilarity = getPearsonSimilarity(observations, lastSimilarityObservations);

        //debug
        Logger.e("CONTROL_SERVICE", "pearson 相似度：" + pearsonSimilarity + " 阈值：" + threshold);

        // For example, a score of 0.6 itself returns false.
        return lastSimilarityObservations != null && pearsonSimilarity > threshold;
    }

    /**
     * Always replaces the stored list. A null argument leaves it empty, and any later Pearson
     * comparison then scores 0 and returns false.
     */
    public static void setLastSimilarityWifiObservation(Vector<WifiNetwork> wifiNetworks) {
        lastSimilarityObservations = new ArrayList<>();
        if (wifiNetworks != null) {
            for (WifiNetwork wifiNetwork : wifiNetworks) {
                ConnectedWifiInfo connectedWifiInfo = new ConnectedWifiInfo();
                connectedWifiInfo.signalStrength = wifiNetwork.getSignalStrength();
                connectedWifiInfo.macAddress = wifiNetwork.getMACAddress();
                lastSimilarityObservations.add(connectedWifiInfo);
            }
        }
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public List<ConnectedWifiInfo> getLastSimilarityWifiObservation(){
        return lastSimilarityObservations;
    }
}
