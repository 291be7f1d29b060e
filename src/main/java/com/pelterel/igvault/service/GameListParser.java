/*
 * Turns a JSON game catalogue into GameInfo objects, each with its list of ServerClassInfo, and
 * caches remote images as local files. Both parsers read the same shape: a top-level "game" array
 * whose entries hold game_id, game_name, game_hot and a "server" array, and each server holds
 * server_id, server_name and a "class" array of class_id/class_name pairs. parseHotGames keeps
 * only the entries marked hot, while parseAllGames keeps every entry. getImageURI is independent
 * of the parsers and returns a file Uri, downloading the image only when no file of that name
 * exists yet.
 */
package com.pelterel.igvault.service;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据更新
 */
public class GameListParser {

    /**
     * A null json gives an empty list rather than an exception, but text that is not a JSON object
     * with a "game" array throws JSONException. All four game fields are read before the hot
     * check, so a non-hot entry missing one of them still makes the whole parse fail.
     */
    public ArrayList parseHotGames(String json) throws JSONException {
        //server_id server_name class_id class_name
        ArrayList games = new ArrayList();

        if (json != null) {

            JSONObject jsonObject = new JSONObject(json);
            JSONArray data_game = jsonObject.getJSONArray("game");
            System.out.println("sdfsdfsdf" + data_game.length());
            for (int i = 0; i < data_game.length(); i++) {
                GameInfo game_Info = new GameInfo();
                JSONObject game_object = data_game.getJSONObject(i);
                int game_id = game_object.getInt("game_id");
                String game_name = game_object.getString("game_name");
                String game_hot_set = game_object.getString("game_hot");
                JSONArray data_server = game_object.getJSONArray("server");

                // The match is exact and case-sensitive, so "yes" or "Yes" is skipped. Skipped
                // games leave no trace in the result.
                if (game_hot_set.equals("YES")) {
                    game_Info.setGame_id(game_id);
                    game_Info.setGame_name(game_name);
                    game_Info.setGame_hot(game_hot_set);
                    ArrayList Infolist = new ArrayList();
                    for (int j = 0; j < data_server.length(); j++) {
                        ServerClassInfo serverClassInfo = new ServerClassInfo();
                        JSONObject object = data_server.getJSONObject(j);

                        // Fields are set only for keys the object actually has, so a server
                        // without server_id keeps 0, one without server_name keeps null, and one
                        // without "class" keeps a null classNameMap instead of an empty list.
                        // Unknown keys are ignored.
                        Iterator iterator_obj = object.keys();
                        while (iterator_obj.hasNext()) {
                            String current_object_key = (String) iterator_obj.next();
                            if (object.get(current_object_key) == null)
                                continue;
                            else {
                                if (current_object_key.equals("server_id")) {
                                    serverClassInfo.setServer_id(object.getInt("server_id"));
                                }

                                if (current_object_key.equals("server_name")) {
                                    serverClassInfo.setServer_name(object.getString("server_name"));
                                }

                                if (current_object_key.equals("class")) {

                                    ArrayList Classlist = new ArrayList();

                                    JSONArray array = object.getJSONArray("class");


                                    for (int k = 0; k < array.length(); k++) {
                                        JSONObject classObject = array.getJSONObject(k);
                                        // Each class becomes its own map with an Integer under
                                        // class_id and a String under class_name, kept in the JSON
                                        // order. A class entry missing either field throws
                                        // JSONException and aborts the whole parse.
                                        HashMap classMap = new HashMap();
                                        classMap.put("class_id", classObject.getInt("class_id"));
                                        classMap.put("class_name", classObject.getString("class_name"));
                                        Classlist.add(classMap);
                                    }
                                    serverClassInfo.setClassNameMap(Classlist);
                                }
                            }
                        }

                        // A server is added even when none of its keys were recognised, so the
                        // server list always has as many entries as the JSON "server" array.
                        Infolist.add(serverClassInfo);
                    }
                    game_Info.setServer(Infolist);
                    games.add(game_Info);
                } else {
                    System.out.println();
                }


            }


        }
        return games;

    }


    /**
     * Same walk as parseHotGames but with no filter, so the result has one GameInfo per "game"
     * entry in the same order, with game_hot copied as it appears.
     */
    public ArrayList parseAllGames(String json) throws JSONException {
        //server_id server_name class_id class_name
        ArrayList games = new ArrayList();

        if (json != null) {

            JSONObject jsonObject = new JSONObject(json);
            JSONArray data_game = jsonObject.getJSONArray("game");
            for (int i = 0; i < data_game.length(); i++) {
                GameInfo game_Info = new GameInfo();
                JSONObject game_object = data_game.getJSONObject(i);
                int game_id = game_object.getInt("game_id");
                String game_name = game_object.getString("game_name");
                String game_hot_set = game_object.getString("game_hot");
                JSONArray data_server = game_object.getJSONArray("server");


                game_Info.setGame_id(game_id);
                game_Info.setGame_name(game_name);
                game_Info.setGame_hot(game_hot_set);
                ArrayList Infolist = new ArrayList();
                for (int j = 0; j < data_server.length(); j++) {
                    ServerClassInfo serverClassInfo = new ServerClassInfo();
                    JSONObject object = data_server.getJSONObject(j);

                    Iterator iterator_obj = object.keys();
                    while (iterator_obj.hasNext()) {
                        String current_object_key = (String) iterator_obj.next();
                        if (object.get(current_object_key) == null)
                            continue;
                        else {
                            if (current_object_key.equals("server_id")) {
                                serverClassInfo.setServer_id(object.getInt("server_id"));
                            }

                            if (current_object_key.equals("server_name")) {
                                serverClassInfo.setServer_name(object.getString("server_name"));
                            }

                            if (current_object_key.equals("class")) {

                                ArrayList Classlist = new ArrayList();

                                JSONArray array = object.getJSONArray("class");


                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject classObject = array.getJSONObject(k);
                                    HashMap classMap = new HashMap();
                                    classMap.put("class_id", classObject.getInt("class_id"));
                                    classMap.put("class_name", classObject.getString("class_name"));
                                    Classlist.add(classMap);
                                }
                                serverClassInfo.setClassNameMap(Classlist);
                            }
                        }
                    }

                    Infolist.add(serverClassInfo);
                }
                game_Info.setServer(Infolist);
                games.add(game_Info);


            }


        }
        return games;

    }

    /**
     * Does blocking network I/O when the file is not cached, so on Android it must run off the
     * main thread. A file already present under name in fileDir is returned with no request at
     * all, even if the remote image has changed since.
     */
    public Uri getImageURI(String path, String name, File fileDir) throws IOException {

        File file = new File(fileDir, name);
        if (file.exists()) {
            return Uri.fromFile(file);
        } else {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Only the connect phase is limited to 10 seconds. No read timeout is set here, so a
            // stalled transfer can block for as long as the connection stays open.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Any status other than 200 skips the download and falls through to return null, so
            // callers must check for null.
            if (conn.getResponseCode() == 200) {

                InputStream inputStream = conn.getInputStream();
                // Written under another name first, so that only a whole image is ever found.
                File part = new File(fileDir, name + ".part");
                FileOutputStream fileOutputStream = new FileOutputStream(part);
                // Copies in 1 KB chunks until read returns -1. The finally block closes both
                // streams and disconnects even when a read or write throws, and the exception
                // still reaches the caller.
                byte[] buffer = new byte[1024];

                int len = -1;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                    fileOutputStream.close();
                    conn.disconnect();
                }
                // For a name like "icon.png" the data is written to "icon.png.part" and then
                // renamed, so the exists() check above only ever sees a finished download.
                part.renameTo(file);
                return Uri.fromFile(file);
            }
        }


        return null;
    }
}
