/*
 * Shows procedure pages in a WebView that keeps link navigation inside itself and hands PDF links
 * to an external app through a chooser. onActivityCreated wires the WebView client, loads either
 * the link held by MainActivity or the local start page, adds a touch hook that opens the drawer
 * on the start page, and binds swipe-to-refresh to a reload. The WebView and refresh layout are
 * static, so CargarFichero, AbrirPDF and BuscarTextoWeb can be called from elsewhere, but only
 * after onActivityCreated has set them.
 */
package com.prilerix.procedimientos2.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilerix.procedimientos2.MainActivity;
import com.prilerix.procedimientos2.C;
import com.prilerix.procedimientos2.R;

public class ProcedimientosFragment extends Fragment {
    public static WebView miWebViewProcedimientos;
    public static SwipeRefreshLayout swipeRefreshLayout;

    public static ProcedimientosFragment newInstance() {
        return new ProcedimientosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_procedimientos, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        miWebViewProcedimientos = getView().findViewById(R.id.WebViewProcedimientos);
        miWebViewProcedimientos.getSettings().setJavaScriptEnabled(true);

        //permite al visor hacer su trabajo y no abrir el navegador por defecto
        miWebViewProcedimientos.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the app handled the URL, so non-PDF URLs are loaded
            // explicitly into the same view. The PDF test ignores case, and the URL is passed on
            // as is, unlike AbrirPDF, which adds a prefix. If no app can take the chooser, the
            // exception is swallowed and nothing opens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //Si es pdf lo abre con un lector externo sino lo abre en el visor normal
                if (url.toLowerCase().endsWith(".pdf")) {
                    Intent lTarget = new Intent(Intent.ACTION_VIEW);
                    lTarget.setDataAndType(Uri.parse(url),"application/pdf");

                    try {
                        Intent intent = Intent.createChooser(lTarget, "abrir archivo");
                        miWebViewProcedimientos.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    miWebViewProcedimientos.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Stops the swipe spinner after every finished load, reloads included.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefreshLayout.setRefreshing(false);
            }

            // Cancelling aborts any page with a certificate error instead of showing it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                    super.onReceivedSslError(view, handler, error);
            }
        });

        //Cargamos el fichero que nos llega en los parametros o el inicial
        if ("".equals(MainActivity.getContext().linkProcedimientos)) {
            CargarFichero("000");
        }else{
            // Goes through the same routing as other callers, so a PDF link opens externally
            // rather than in the view.
            CargarFichero(MainActivity.getContext().linkProcedimientos);
        }

        miWebViewProcedimientos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch is checked, so the drawer opens after a tap or at
                // the end of a scroll on the start page.
                switch (MotionEventCompat.getActionMasked(event)){
                    case MotionEvent.ACTION_UP:
                        //si esta en la ventana principal abre el menu lateral
                        if (miWebViewProcedimientos.getUrl() != null && miWebViewProcedimientos.getUrl().contains("file:///android_asset/000.html")) {
                            MainActivity.openDrawer();
                        }
                        break;
                }
                // Zoom is switched on at each touch, not at setup, so it stays off until the first
                // touch.
                miWebViewProcedimientos.getSettings().setBuiltInZoomControls(true);
                miWebViewProcedimientos.getSettings().setSupportZoom(true);
                // Returning false leaves the event to the WebView, so scrolling and link taps
                // still work.
                return false;
            }
        });


        //implementamos listener para refresh
        swipeRefreshLayout =  getView().findViewById(R.id.swipeRefreshProcedimientos);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                miWebViewProcedimientos.reload();
            }
        });


        super.onActivityCreated(savedInstanceState);
    }

    //Para cargar el fichero correspondiente en el visor
    public static void CargarFichero(String fichero) {
        // Example: "000" loads C.ASSETS plus "000.html", "a.PDF" goes to AbrirPDF, and "x.htm"
        // loads C.ANEXOSPROCEDIMIENTOS plus "x.htm"; a null fichero throws at the PDF test.
        if ("000".equals(fichero)) {
            //Fichero local de la apk
            String unescapedText = C.ASSETS + fichero + ".html";
            miWebViewProcedimientos.loadUrl(unescapedText);
        } else if (fichero.toLowerCase().endsWith(".pdf")) {
            //Pdf lo abre con un lector externo si lo tiene
            AbrirPDF(fichero);
        } else {
            //Web de madrid
            String unescapedText = C.ANEXOSPROCEDIMIENTOS + fichero;
            miWebViewProcedimientos.loadUrl(unescapedText);
        }
    }

    //Para abrir los pdfs con el visor externo
    public static void AbrirPDF(String fichero) {
        // Uses the same prefix as web pages, so fichero is a path relative to it.
        String unescapedText = C.ANEXOSPROCEDIMIENTOS + fichero;
        Intent lTarget = new Intent(Intent.ACTION_VIEW);

        lTarget.setDataAndType(Uri.parse(unescapedText),"application/pdf");

        try {
            Intent intent = Intent.createChooser(lTarget, "abrir archivo");
            miWebViewProcedimientos.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void BuscarTextoWeb(String texto){
        // Highlights all matches asynchronously; this class sets no find listener, so the match
        // count is not reported back.
        miWebViewProcedimientos.findAllAsync(texto);
    }
}
