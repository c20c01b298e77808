<?php
// Stand-in for the app's API server: POST {action: "archive_one", id} archives that loan, returned
// or not (one without a return gives its book back); an unknown id is refused with 404.
// {action: "archive_returned"} archives every returned loan.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);
if ($_SERVER['REQUEST_METHOD'] !== 'POST') fail(405, 'Método não permitido.');

$body = request_body();
switch ($body['action'] ?? '') {
    case 'archive_one':
        $id = (string) ($body['id'] ?? '');
        $i = find_index($store['loans'], $id);
        if ($i < 0) fail(404, 'Empréstimo não encontrado.');
        $store['loans'][$i]['archived'] = true;
        if ($store['loans'][$i]['returnDate'] === null) set_book_status($store, $store['loans'][$i]['bookId'], 'DISPONIVEL');
        save_store($store);
        archive_response($id, 1);
    case 'archive_returned':
        $count = 0;
        foreach ($store['loans'] as $i => $loan) {
            if (empty($loan['archived']) && $loan['returnDate'] !== null) {
                $store['loans'][$i]['archived'] = true;
                $count++;
            }
        }
        save_store($store);
        archive_response('', $count);
}
fail(400, 'Ação desconhecida.');
