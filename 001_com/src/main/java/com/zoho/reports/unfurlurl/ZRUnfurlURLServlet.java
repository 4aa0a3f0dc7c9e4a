/*
 * Answers a link-preview request for a URL in the `url` parameter with a JSON object holding a
 * title, description, thumbnail and fixed provider fields. Regexes pull workspace, view, slideshow
 * and private-link ids out of the URL. One of three branches then looks the object up: slideshow
 * first, then a workspace-only link, then a view. Its findings go into `metaData`, which is
 * written to the response. An exception inside a branch gives the "deleted" text and the
 * broken-link image; one outside the branches is logged and no body is written.
 */
package com.zoho.reports.unfurlurl;

import com.adventnet.zoho.db.collaboration.ZRCollaborativeAnalyticsAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.FilesListUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ZRUnfurlURLServlet extends HttpServlet {

    private static final Logger LOGGER = Logger.getLogger(ZRUnfurlURLServlet.class.getName());

    /**
     * Overrides `service` rather than `doGet`/`doPost`, so every HTTP method gets the same
     * handling.
     */
    @Override
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
    	
    /**
    * this servlet is to get the meta data of the url
    */
   
    String url = request.getParameter("url");
      try{
        ZDBRequest dbRequest = new ZDBRequestHttpImpl(request);
        
        JSONObject  metaData = new JSONObject();
        // Used only when building the user-snapshot thumbnail URL for a view.
        Long zuId = dbRequest.getZUID();

        /**
        * Patterns to extract the workspace, view, slideshow and private link ids from the URL
        */
        Pattern pdbid = Pattern.compile(".*workspace/(\\d*)&?.*");
        Pattern pobjid = Pattern.compile(".*view/(\\d*)&?.*");
        Pattern pslideid = Pattern.compile(".*SLIDEID=(\\d*)&?.*");
        // Group 1 is the numeric view id and group 2 the key after it: `open-view/456/abc` gives
        // key "abc".
        Pattern ppl = Pattern.compile(".*open-view/(\\d*)/(\\w*)&?.*");
        Pattern psk = Pattern.compile(".*SLIDEKEY=(\\w*)&?.*");

        Pattern old_urlpobjid = Pattern.compile(".*/ZDBDataSheetView.cc?.*OBJID=(\\d*)&?.*");
        Pattern old_urlppl = Pattern.compile(".*/ZDBDataSheetView.cc?.*privatelink=(\\w*)&?.*");

        // Static image URLs are resolved once per request, before branching, so every branch can
        // pick a thumbnail from them.
        String broken_link=FilesListUtil.getHashedURL("themes/common/images/unfurling/brokenlink.png",dbRequest,"CSS");
        String report_preview=FilesListUtil.getHashedURL("themes/common/images/unfurling/charts.png",dbRequest,"CSS");
        String dashboard_preview=FilesListUtil.getHashedURL("themes/common/images/unfurling/dashboard.png",dbRequest,"CSS");
        String table_preview=FilesListUtil.getHashedURL("themes/common/images/unfurling/table.png",dbRequest,"CSS");
        String slideshow_preview=FilesListUtil.getHashedURL("themes/common/images/unfurling/slideshow.png",dbRequest,"CSS");
        String generic_ws_preview=FilesListUtil.getHashedURL("themes/common/images/link-preview.jpg",dbRequest,"CSS");
        String favicon_link= FilesListUtil.getHashedURL("favicon.ico",dbRequest,"CSS");
        String productname = ZDBDomainAPI.getProductName(dbRequest);
        String commondesc = I18NAPI.get(dbRequest).g("zrpt.common.view.description");
        String commontitle = I18NAPI.get(dbRequest).f("zrpt.common.view.title",productname);
        String slidedeleted = I18NAPI.get(dbRequest).f("zrpt.common.view.deleted","Slideshow");
        String wsdeleted = I18NAPI.get(dbRequest).f("zrpt.common.view.deleted","Workspace");
        String viewdeleted = I18NAPI.get(dbRequest).f("zrpt.common.view.deleted","View");
        // Keys are `Long` because lookups convert the int view type with `Long.parseLong`; an
        // `Integer` key would never match. Types 1 and above 7 have no entry, so `get` returns
        // null for them.
        HashMap<Long, String> view_thumbnailurl = new HashMap<Long, String>();
          view_thumbnailurl.put(Long.parseLong("0"),table_preview);
          view_thumbnailurl.put(Long.parseLong("6"),report_preview);
          view_thumbnailurl.put(Long.parseLong("2"),report_preview);
          view_thumbnailurl.put(Long.parseLong("3"),report_preview);
          view_thumbnailurl.put(Long.parseLong("4"),report_preview);
          view_thumbnailurl.put(Long.parseLong("5"),report_preview);
          view_thumbnailurl.put(Long.parseLong("7"),dashboard_preview);

        String DBID = "";
        String OBJID = "";
        String SLIDEID = "";
        // `matches()` must cover the whole URL, so the leading `.*` lets an id appear anywhere.
        // For `.../workspace/123/view/456` these matchers give DBID "123" and OBJID "456". A
        // marker followed by no digits captures an empty group, which later counts as absent.
        Matcher m = pdbid.matcher(url);
        if( m.matches() )
          DBID = m.group(1);

        m = pobjid.matcher(url);
        if( m.matches() )
          OBJID = m.group(1);

        m = pslideid.matcher(url);
        if( m.matches() )
          SLIDEID = m.group(1);

        /* checking for OBJID for old ZDBDataSheetView.cc url's */
        m = old_urlpobjid.matcher(url);
        // Runs after the new-style view match, so when both match, the OBJID from the older URL
        // form wins.
        if( m.matches() )
          OBJID = m.group(1);

        // Branch precedence: any SLIDEID wins, even if DBID or OBJID were also found. A workspace
        // id alone is used only when no view id exists. With no id at all, none of the branches
        // runs and only the common fields below are sent.
        if(!SLIDEID.isEmpty())
        {
          String SLIDEKEY = "";
          m = psk.matcher(url);
          if( m.matches() )
            SLIDEKEY = m.group(1);

          String dbqry =  SQLQueryAPI.getSQLString("ZRSlideshowMetaData",new Object[][]{
            { "ID",SLIDEID},
            { "SK", SLIDEKEY}
          });

          // The first row, if any, is read as column 0 = display title and column 1 = a flag
          // printed as text. Only "true" (case-insensitive) exposes the real title. No row means
          // the slideshow is treated as deleted.
          Object[] dbres = SQLQueryAPI.getFirstResultAsArray(dbqry,new RptSQLAdapter(Long.parseLong(SLIDEID)));
          if(dbres != null )
          {
            if(Boolean.valueOf(dbres[1].toString()) == true)
            {
              metaData.put("title",dbres[0].toString());
            } else {
              metaData.put("title",commontitle+" | Slideshow");
            }

            metaData.put("thumbnail_url",slideshow_preview);
            metaData.put("description",commondesc);
          } else {
            metaData.put("title",commontitle+" | SlideShow");
            metaData.put("thumbnail_url",broken_link);
            metaData.put("description",slidedeleted);
          }
        } else if(!DBID.isEmpty() && OBJID.isEmpty()) {
          try{
            // A missing workspace makes this throw, which the catch below reports as a deleted
            // workspace.
            DBConfig dbconf = ZDBCacheAPI.getDBConfig(Long.parseLong(DBID),dbRequest);

            if(dbconf.isDBPublic())
            {
              metaData.put("title",dbconf.getDBName());
              // An empty workspace description falls back to the common description text.
              metaData.put("description",dbconf.getDBDesc().isEmpty() ? commondesc: dbconf.getDBDesc());
            } else {
              metaData.put("title",commontitle+" | Workspace");
              metaData.put("description",commondesc);
            }

            metaData.put("thumbnail_url",generic_ws_preview);

          } catch (Exception e) {
            metaData.put("title",commontitle+" | Workspace");
            metaData.put("description",wsdeleted);
            metaData.put("thumbnail_url",broken_link);
          }
        } else if(!OBJID.isEmpty())
        {
          String PRIVATELINK = "";
          m = ppl.matcher(url);
          // Group 2 is taken because group 1 only repeats the view id.
          if( m.matches() )
            PRIVATELINK = m.group(2);

          /* checking for PRIVATELINK for old ZDBDataSheetView.cc url's */
          m = old_urlppl.matcher(url);
          if( m.matches() )
            PRIVATELINK = m.group(1);

          try {
            // fails for a deleted workspace
            if(!DBID.isEmpty())
              ZDBCacheAPI.getDBConfig(Long.parseLong(DBID),dbRequest);

            // An unknown view id throws here and lands in the "deleted view" catch.
            ViewConfig viewconf = ZDBCacheAPI.getConfig(Long.parseLong(OBJID),dbRequest);
            int viewtyp = viewconf.getViewType();
            // Type 0 is labelled Table, 7 Dashboard, and every other type Report, matching the
            // thumbnail map above.
            String view_name = viewtyp == 0 ? "Table": viewtyp == 7 ? "Dashboard" :"Report";
            Long dbid = viewconf.getDBID();

            // Real details are shown only for a public view, or when the view has a private key
            // equal to the key taken from the URL. Otherwise a generic title naming only the view
            // kind is sent.
            if(viewconf.isViewPublic() || (viewconf.isPrivateKeyFound() && viewconf.getPrivateKey().equals(PRIVATELINK)))
            {
              metaData.put("title",viewconf.getDisplayName());
              metaData.put("description", viewconf.getDesc() == null ? commondesc: viewconf.getDesc() );

              String snapshotDFSId = ZRCollaborativeAnalyticsAPI.getSnapshotDFSId(Long.parseLong(OBJID),dbRequest);
              // With no stored snapshot, the per-type placeholder image is used. Otherwise the
              // thumbnail points at the server's `/usersnapshot` endpoint with the snapshot file
              // id, the requester's zuId and the view's own DBID.
              if(snapshotDFSId.isEmpty())
                metaData.put("thumbnail_url",view_thumbnailurl.get(Long.parseLong(viewtyp+"")));
              else
                metaData.put("thumbnail_url",dbRequest.getServerURL()+"/usersnapshot?ZDBFILEID="+snapshotDFSId+"&ZRZUID="+zuId+"&ISNAMESPACE=DBID&DBID="+dbid);

            } else {
              metaData.put("title",commontitle+" | "+ view_name );
              metaData.put("description",commondesc);
              metaData.put("thumbnail_url",view_thumbnailurl.get(Long.parseLong(viewtyp+"")));
            }
          } catch (Exception e) {
            metaData.put("title",commontitle+" | View");
            metaData.put("description",viewdeleted);
            metaData.put("thumbnail_url",broken_link);
          }
        }

          // These fields are added after whichever branch ran, so every successful response
          // carries them with a fixed 240x240 thumbnail size.
          metaData.put("type","link");
          metaData.put("thumbnail_width",240);
          metaData.put("thumbnail_height",240);
          metaData.put("provider_name",productname);
          metaData.put("provider_url",dbRequest.getServerURL());
          metaData.put("faviconlink",favicon_link);
          metaData.put("version","1.0");
          metaData.put("url",url);
          metaData.put("mimetype","application/json");

          response.getWriter().append(metaData.toString());

      } catch(Exception e) {
        // Only the URL is logged, at FINE level, and the response body stays empty.
        LOGGER.log(Level.FINE,"Exception in URL UNFURLING of URL : {0}",url);
      }
    }
  }
